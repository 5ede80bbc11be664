package network;

/** Events of a running download. */
public final class DownloadEvents {
    private DownloadEvents() {}

    /** How far a download is, from 0 to 1. */
    public static final class Progress {
        private final double progress;

        public Progress(double progress) {
            this.progress = progress;
        }

        public double getProgress() {
            return progress;
        }
    }
}
