/*
 * Four enum constants, PINK, WHITE, BLACK and GOLDEN, in declaration order.
 */
package com.valnodor.digital.network.models.beautypass

enum class BeautyPass {
    PINK, WHITE, BLACK, GOLDEN
}
