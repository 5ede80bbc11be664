/*
 * Captures a ReportSink and six report values when created, and passes them unchanged to the
 * static MakeupCamera.ReportSink.dispatchReport when run. The report is therefore sent on
 * whichever thread runs the task. The fields are final, so reassigning the caller's variables does
 * not affect a queued task. The payload is held by reference, though, so changes to that object
 * are seen.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class ReportDispatchTask implements Runnable {

    private final MakeupCamera.ReportSink sink;
    private final String category;
    private final String action;
    private final String label;
    private final String detail;
    private final String target;
    private final Object payload;

    private ReportDispatchTask(MakeupCamera.ReportSink sink, String category, String action, String label, String detail, String target, Object payload) {
        this.sink = sink;
        this.category = category;
        this.action = action;
        this.label = label;
        this.detail = detail;
        this.target = target;
        this.payload = payload;
    }

    public static Runnable create(MakeupCamera.ReportSink sink, String category, String action, String label, String detail, String target, Object payload) {
        return new ReportDispatchTask(sink, category, action, label, detail, target, payload);
    }

    @Override
    public void run() {
        MakeupCamera.ReportSink.dispatchReport(sink, category, action, label, detail, target, payload);
    }
}
