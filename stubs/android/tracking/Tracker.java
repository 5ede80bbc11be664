// Stand-in for the try-on renderer's face, eye and lip trackers (native code the project does not
// have). It tracks nothing: it holds no landmarks and never reports a face.
package tracking;

public class Tracker {
    public boolean hasFace() {
        return false;
    }

    public void reset() {
    }
}
