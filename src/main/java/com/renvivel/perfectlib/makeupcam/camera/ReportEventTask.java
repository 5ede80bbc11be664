/*
 * Captures a ReportSink and six event values when created, and passes them unchanged to the static
 * MakeupCamera.ReportSink.reportEvent when run. The event is therefore sent on whichever thread
 * runs the task. The fields are final, but the payload is held by reference, so changes made to
 * that object before the task runs are seen.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class ReportEventTask implements Runnable {

    private final MakeupCamera.ReportSink sink;
    private final String category;
    private final String action;
    private final String label;
    private final String detail;
    private final String target;
    private final Object payload;

    private ReportEventTask(MakeupCamera.ReportSink sink, String category, String action, String label, String detail, String target, Object payload) {
        this.sink = sink;
        this.category = category;
        this.action = action;
        this.label = label;
        this.detail = detail;
        this.target = target;
        this.payload = payload;
    }

    public static Runnable create(MakeupCamera.ReportSink sink, String category, String action, String label, String detail, String target, Object payload) {
        return new ReportEventTask(sink, category, action, label, detail, target, payload);
    }

    @Override
    public void run() {
        MakeupCamera.ReportSink.reportEvent(sink, category, action, label, detail, target, payload);
    }
}
