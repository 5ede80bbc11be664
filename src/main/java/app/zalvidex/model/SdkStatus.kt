package app.zalvidex.model

/** How far the makeup library has come up: init asked for, initialised, SKUs in place to render. */
enum class SdkStatus {
    INIT_CALLED,
    INITIALIZED,
    READY_TO_RENDER
}
