package com.renvivel.perfectlib;

import java.io.File;

import venus.model.ModelSetup;

/** Loads the face models from the configured folder: copied out of the assets, or used in place. */
final class ModelPathLoader extends PerfectLib.ModelLoader {
    private final PerfectLib.ModelPath modelPath;
    private volatile String localPath = "";

    ModelPathLoader(PerfectLib.ModelPath modelPath) {
        this.modelPath = modelPath;
    }

    @Override
    void initModels() {
        String folder = modelPath.path + "/";
        ModelSetup.ModelPaths paths = modelPath.isAssets
                ? ModelSetup.AssetModelCopier.loadModels(folder)
                : ModelSetup.FileModelResolver.resolveModels(folder);
        setModelPath(paths);
        localPath = new File(paths.davinciPath).getParent();
    }

    @Override
    String getLocalPath() {
        return localPath;
    }
}
