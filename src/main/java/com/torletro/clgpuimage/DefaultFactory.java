/*
 * Default Factory that builds a plain LightingInfo around the given filter.
 */
package com.torletro.clgpuimage;

final class DefaultFactory implements LightingInfo.Factory {
    @Override
    public LightingInfo create(GpuFilter gpuFilter) {
        return new LightingInfo(gpuFilter);
    }
}
