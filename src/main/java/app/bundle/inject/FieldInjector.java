package app.bundle.inject;

import api.QuickLinkApi;

public final class FieldInjector implements bx.a_2<QuestionStepView> {

    /**
     * Assigns the field directly; a null argument is stored as given.
     */
    public static void setInstance(QuestionStepView questionStepView, QuickLinkApi quickLinkApi2) {
        questionStepView.quickLinkApi = quickLinkApi2;
    }
}
