/*
 * Holds a handle to a native settings object and forwards each setter and query to UIVenusJNI.
 * Object arguments cross as a pair of native handle and Java wrapper, and enum-like arguments
 * cross as the int from getValue(). The configX methods pass parameters, while the enableX methods
 * send a single boolean. queryFaceRect and queryFeaturePoints return new wrappers whose types
 * configFaceData accepts back. Lifetime follows the same rule as CImageBuffer: release deletes the
 * native object only when this wrapper owns it.
 */
package com.renvivel.perfectlib.jniproxy;

public class UIVenusPipelineSettings {
  /**
   * Native handle of the settings object; it is 0 once release has run.
   */
  private transient long swigCPtr;
  /**
   * Ownership flag: release calls delete_UIVenusPipelineSettings only when this is true, and
   * clears it before the delete.
   */
  protected transient boolean swigCMemOwn;

  protected UIVenusPipelineSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to handle 0, and the copy constructor passes that 0 on as its source.
   */
  protected static long getCPtr(UIVenusPipelineSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Finalization goes through release, so an object already released explicitly is not deleted
   * again.
   */
  @Override
  protected void finalize() {
    release();
  }

  /**
   * Synchronized so that an explicit release racing with the finalizer cannot both see a nonzero
   * handle and delete twice. A wrapper that does not own its object just forgets the handle.
   */
  public synchronized void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        UIVenusJNI.delete_UIVenusPipelineSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Allocates a new native settings object, and this wrapper owns it.
   */
  public UIVenusPipelineSettings() {
    this(UIVenusJNI.new_UIVenusPipelineSettings__SWIG_0(), true);
  }

  /**
   * Builds a new native object from in's handle and owns it; a null in reaches native code as
   * handle 0.
   */
  public UIVenusPipelineSettings(UIVenusPipelineSettings in) {
    this(UIVenusJNI.new_UIVenusPipelineSettings__SWIG_1(UIVenusPipelineSettings.getCPtr(in), in), true);
  }

  /**
   * Answers from the native object each time, since the Java wrapper stores nothing but the handle
   * and the flag.
   */
  public boolean isModelEyebrowRectAllZero() {
    return UIVenusJNI.UIVenusPipelineSettings_isModelEyebrowRectAllZero(swigCPtr, this);
  }

  public void setIsWigModelChange(boolean is_wig_model_change) {
    UIVenusJNI.UIVenusPipelineSettings_setIsWigModelChange(swigCPtr, this, is_wig_model_change);
  }

  /**
   * Twenty caller arguments become one native call. Each object argument becomes its handle
   * followed by its wrapper, gradientModel becomes its int code, and the eight coordinates go in
   * the order x0, y0, x1, y1, bx0, by0, bx1, by1. The coordinates and color are all plain ints, so
   * swapping two of them compiles without complaint. gradientModel must be non-null, because
   * getValue() is called on it before the native call.
   */
  public void configEyebrow(int index, QuestionStepView queryModel, LocaleSettings queryConfig, EyebrowCurve questionCmd, EyebrowCurve question_1_cmd, EyebrowCurve question_2_cmd, VirtualBundleAdapter gradientModel, int color, EyebrowPoint anchorPoint, EyebrowPoint selectPoint, int x0, int y0, int x1, int y1, int bx0, int by0, int bx1, int by1, boolean isLight, boolean isLight2) {
    UIVenusJNI.UIVenusPipelineSettings_configEyebrow(swigCPtr, this, index, QuestionStepView.getCPtr(queryModel), queryModel, LocaleSettings.getCPtr(queryConfig), queryConfig, EyebrowCurve.getCPtr(questionCmd), questionCmd, EyebrowCurve.getCPtr(question_1_cmd), question_1_cmd, EyebrowCurve.getCPtr(question_2_cmd), question_2_cmd, gradientModel.getValue(), color, EyebrowPoint.getCPtr(anchorPoint), anchorPoint, EyebrowPoint.getCPtr(selectPoint), selectPoint, x0, y0, x1, y1, bx0, by0, bx1, by1, isLight, isLight2);
  }


  /**
   * Here color is passed as a String, unlike the int color of configEyebrow; texturePath is an int
   * passed through unchanged.
   */
  public void configEyeliner(int index, QuestionStepView queryModel, LocaleSettings queryConfig, ShapeData questionCmd, String color, int texturePath) {
    UIVenusJNI.UIVenusPipelineSettings_configEyeliner(swigCPtr, this, index, QuestionStepView.getCPtr(queryModel), queryModel, LocaleSettings.getCPtr(queryConfig), queryConfig, ShapeData.getCPtr(questionCmd), questionCmd, color, texturePath);
  }

  /**
   * Native code receives the arguments in caller order: leftEyePoint, eyeRect, leftEyebrownPoint,
   * queryConfig, questionCmd, color, rightEyePoint, texturePath, with each object sent as handle
   * and wrapper. The three PointArray parameters share a type, so swapping them still compiles.
   */
  public void configEyeshadow(PointArray leftEyePoint, RegionData eyeRect, PointArray leftEyebrownPoint, LocaleSettings queryConfig, ShapeData questionCmd, String color, PointArray rightEyePoint, int texturePath) {
    UIVenusJNI.UIVenusPipelineSettings_configEyeshadow(swigCPtr, this, PointArray.getCPtr(leftEyePoint), leftEyePoint, RegionData.getCPtr(eyeRect), eyeRect, PointArray.getCPtr(leftEyebrownPoint), leftEyebrownPoint, LocaleSettings.getCPtr(queryConfig), queryConfig, ShapeData.getCPtr(questionCmd), questionCmd, color, PointArray.getCPtr(rightEyePoint), rightEyePoint, texturePath);
  }

  /**
   * Every tattoo setter in this class, for eyeshadow, eyeliner, eyelash and eyebrow, has this
   * shape. Each takes two ints, a LocaleSettings and a ShapeData, and forwards them unchanged; the
   * setters differ only in which native entry point receives the values.
   */
  public void configEyeshadowTattooLeft(int texturePath,
                                        int lineWidth,
                                        LocaleSettings left_up_smoothed_path,
                                        ShapeData zero_cmd) {
    UIVenusJNI.UIVenusPipelineSettings_configEyeshadowTattooLeft(swigCPtr,
                                                                 this,
                                                                 texturePath,
                                                                 lineWidth,
                                                                 LocaleSettings.getCPtr(left_up_smoothed_path),
                                                                 left_up_smoothed_path,
                                                                 ShapeData.getCPtr(zero_cmd),
                                                                 zero_cmd);
  }

  /**
   * Right-side counterpart of configEyeshadowTattooLeft, taking the same four values in the same
   * order.
   */
  public void configEyeshadowTattooRight(int texturePath, int lineWidth, LocaleSettings right_up_smoothed_path, ShapeData zero_cmd) {
    UIVenusJNI.UIVenusPipelineSettings_configEyeshadowTattooRight(swigCPtr, this, texturePath, lineWidth, LocaleSettings.getCPtr(right_up_smoothed_path), right_up_smoothed_path, ShapeData.getCPtr(zero_cmd), zero_cmd);
  }

  /**
   * Takes the same object arguments as configEyeliner but no texture int; color again crosses as a
   * String.
   */
  public void configDoubleEyelid(int index, QuestionStepView queryModel, LocaleSettings queryConfig, ShapeData questionCmd, String color) {
    UIVenusJNI.UIVenusPipelineSettings_configDoubleEyelid(swigCPtr, this, index, QuestionStepView.getCPtr(queryModel), queryModel, LocaleSettings.getCPtr(queryConfig), queryConfig, ShapeData.getCPtr(questionCmd), questionCmd, color);
  }

  /**
   * amount is forwarded as is; no range check is made on the Java side.
   */
  public void configEyeEnlargement(int amount) {
    UIVenusJNI.UIVenusPipelineSettings_configEyeEnlargement(swigCPtr, this, amount);
  }

  public void configEyeBagRemoval(int amount) {
    UIVenusJNI.UIVenusPipelineSettings_configEyeBagRemoval(swigCPtr, this, amount);
  }

  /**
   * patternType is a plain int rather than an enum, so nothing on the Java side limits it. The
   * four geometry arguments keep the caller order portraitAuto, headFrontAuto, eyeRect, bobWD.
   */
  public void configFaceContourPattern(int patternType, PointArray portraitAuto, PointArray headFrontAuto, RegionData eyeRect, PointArray bobWD, LocaleSettings queryConfig, PatternData questionCmd, String color) {
    UIVenusJNI.UIVenusPipelineSettings_configFaceContourPattern(swigCPtr, this, patternType, PointArray.getCPtr(portraitAuto), portraitAuto, PointArray.getCPtr(headFrontAuto), headFrontAuto, RegionData.getCPtr(eyeRect), eyeRect, PointArray.getCPtr(bobWD), bobWD, LocaleSettings.getCPtr(queryConfig), queryConfig, PatternData.getCPtr(questionCmd), questionCmd, color);
  }

  /**
   * Each call wraps the newly returned native handle in a new FeaturePoints built with true, the
   * flag this class's own constructors use for an owned object. Repeated queries therefore give
   * separate wrappers.
   */
  public FeaturePoints queryFeaturePoints() {
    return new FeaturePoints(UIVenusJNI.UIVenusPipelineSettings_queryFeaturePoints(swigCPtr, this), true);
  }

  /**
   * Like queryFeaturePoints, each call returns a fresh FaceRect wrapper; the result can be passed
   * back through configFaceData.
   */
  public FaceRect queryFaceRect() {
    return new FaceRect(UIVenusJNI.UIVenusPipelineSettings_queryFaceRect(swigCPtr, this), true);
  }

  /**
   * Same shape as configEyeliner, including the String color and int texturePath, but sent to the
   * eyelash entry point.
   */
  public void configEyelash(int index, QuestionStepView queryModel, LocaleSettings queryConfig, ShapeData questionCmd, String color, int texturePath) {
    UIVenusJNI.UIVenusPipelineSettings_configEyelash(swigCPtr, this, index, QuestionStepView.getCPtr(queryModel), queryModel, LocaleSettings.getCPtr(queryConfig), queryConfig, ShapeData.getCPtr(questionCmd), questionCmd, color, texturePath);
  }

  public void configEyelinerTattooLeft(int texturePath,
                                       int lineWidth,
                                       LocaleSettings left_up_smoothed_path,
                                       ShapeData zero_cmd) {
    UIVenusJNI.UIVenusPipelineSettings_configEyelinerTattooLeft(swigCPtr,
                                                                this,
                                                                texturePath,
                                                                lineWidth,
                                                                LocaleSettings.getCPtr(left_up_smoothed_path),
                                                                left_up_smoothed_path,
                                                                ShapeData.getCPtr(zero_cmd),
                                                                zero_cmd);
  }

  public void configEyelinerTattooRight(int texturePath,
                                        int lineWidth,
                                        LocaleSettings right_up_smoothed_path,
                                        ShapeData zero_cmd) {
    UIVenusJNI.UIVenusPipelineSettings_configEyelinerTattooRight(swigCPtr,
                                                                 this,
                                                                 texturePath,
                                                                 lineWidth,
                                                                 LocaleSettings.getCPtr(right_up_smoothed_path),
                                                                 right_up_smoothed_path,
                                                                 ShapeData.getCPtr(zero_cmd),
                                                                 zero_cmd);
  }

  public void configEyelashTattooLeftLower(int texturePath,
                                           int lineWidth,
                                           LocaleSettings left_lo_smoothed_path,
                                           ShapeData zero_cmd) {
    UIVenusJNI.UIVenusPipelineSettings_configEyelashTattooLeftLower(swigCPtr,
                                                                    this,
                                                                    texturePath,
                                                                    lineWidth,
                                                                    LocaleSettings.getCPtr(left_lo_smoothed_path),
                                                                    left_lo_smoothed_path,
                                                                    ShapeData.getCPtr(zero_cmd),
                                                                    zero_cmd);
  }

  public void configEyelashTattooRightLower(int texturePath,
                                            int lineWidth,
                                            LocaleSettings left_lo_smoothed_path,
                                            ShapeData zero_cmd) {
    UIVenusJNI.UIVenusPipelineSettings_configEyelashTattooRightLower(swigCPtr,
                                                                     this,
                                                                     texturePath,
                                                                     lineWidth,
                                                                     LocaleSettings.getCPtr(left_lo_smoothed_path),
                                                                     left_lo_smoothed_path,
                                                                     ShapeData.getCPtr(zero_cmd),
                                                                     zero_cmd);
  }

  public void configEyelashTattooLeftUpper(int texturePath,
                                           int lineWidth,
                                           LocaleSettings left_lo_smoothed_path,
                                           ShapeData zero_cmd) {
    UIVenusJNI.UIVenusPipelineSettings_configEyelashTattooLeftUpper(swigCPtr,
                                                                    this,
                                                                    texturePath,
                                                                    lineWidth,
                                                                    LocaleSettings.getCPtr(left_lo_smoothed_path),
                                                                    left_lo_smoothed_path,
                                                                    ShapeData.getCPtr(zero_cmd),
                                                                    zero_cmd);
  }

  public void configEyelashTattooRightUpper(int texturePath,
                                            int lineWidth,
                                            LocaleSettings left_lo_smoothed_path,
                                            ShapeData zero_cmd) {
    UIVenusJNI.UIVenusPipelineSettings_configEyelashTattooRightUpper(swigCPtr,
                                                                     this,
                                                                     texturePath,
                                                                     lineWidth,
                                                                     LocaleSettings.getCPtr(left_lo_smoothed_path),
                                                                     left_lo_smoothed_path,
                                                                     ShapeData.getCPtr(zero_cmd),
                                                                     zero_cmd);
  }

  public void configEyebrowTattooLeft(int texturePath,
                                      int lineWidth,
                                      LocaleSettings left_up_smoothed_path,
                                      ShapeData zero_cmd) {
    UIVenusJNI.UIVenusPipelineSettings_configEyebrowTattooLeft(swigCPtr,
                                                               this,
                                                               texturePath,
                                                               lineWidth,
                                                               LocaleSettings.getCPtr(left_up_smoothed_path),
                                                               left_up_smoothed_path,
                                                               ShapeData.getCPtr(zero_cmd),
                                                               zero_cmd);
  }

  public void configEyebrowTattooRight(int texturePath,
                                       int lineWidth,
                                       LocaleSettings right_up_smoothed_path,
                                       ShapeData zero_cmd) {
    UIVenusJNI.UIVenusPipelineSettings_configEyebrowTattooRight(swigCPtr,
                                                                this,
                                                                texturePath,
                                                                lineWidth,
                                                                LocaleSettings.getCPtr(right_up_smoothed_path),
                                                                right_up_smoothed_path,
                                                                ShapeData.getCPtr(zero_cmd),
                                                                zero_cmd);
  }


  /**
   * Fourteen caller values go to native code in declaration order, with isApproximation expanded
   * to handle and wrapper. Eleven of them are ints, among them color1, color2, il, ll, il2 and
   * ll2, so a swap between any two of these compiles unnoticed.
   */
  public void configTwoColorsLipstick(int texturePath,
                                      boolean powderCmd,
                                      int color1,
                                      boolean glossCmd,
                                      int color2,
                                      int gradientOutDepth,
                                      int intensity,
                                      int il,
                                      int ll,
                                      int il2,
                                      int ll2,
                                      int time,
                                      int blendMode,
                                      LipstickOptions isApproximation) {
    UIVenusJNI.UIVenusPipelineSettings_configTwoColorsLipstick(swigCPtr,
                                                               this,
                                                               texturePath,
                                                               powderCmd,
                                                               color1,
                                                               glossCmd,
                                                               color2,
                                                               gradientOutDepth,
                                                               intensity,
                                                               il,
                                                               ll,
                                                               il2,
                                                               ll2,
                                                               time,
                                                               blendMode,
                                                               LipstickOptions.getCPtr(isApproximation),
                                                               isApproximation);
  }

  /**
   * Single-color counterpart of configTwoColorsLipstick: it drops glossCmd, color2, il2, ll2, time
   * and blendMode and keeps the order of the rest.
   */
  public void configOneColorLipstick(int texturePath,
                                     boolean powderCmd,
                                     int color,
                                     int gradientOutDepth,
                                     int intensity,
                                     int il,
                                     int ll,
                                     LipstickOptions isApproximation) {
    UIVenusJNI.UIVenusPipelineSettings_configOneColorLipstick(swigCPtr,
                                                              this,
                                                              texturePath,
                                                              powderCmd,
                                                              color,
                                                              gradientOutDepth,
                                                              intensity,
                                                              il,
                                                              ll,
                                                              LipstickOptions.getCPtr(isApproximation),
                                                              isApproximation);
  }

  /**
   * blurSmoothAmount is forwarded unchanged, with no bound applied on the Java side.
   */
  public void configSkinSmooth(int blurSmoothAmount) {
    UIVenusJNI.UIVenusPipelineSettings_configSkinSmooth(swigCPtr, this, blurSmoothAmount);
  }

  /**
   * alphaUnderEye must be non-null, because native code receives its getValue() int; queryModel
   * goes as handle and wrapper.
   */
  public void configFoundation(int texturePath, QuestionStepView queryModel, VariantClickListener alphaUnderEye) {
    UIVenusJNI.UIVenusPipelineSettings_configFoundation(swigCPtr, this, texturePath, QuestionStepView.getCPtr(queryModel), queryModel, alphaUnderEye.getValue());
  }

  /**
   * Both String arguments are passed to native code unchanged, with no check on the Java side.
   */
  public void configBlush(int color, QuestionStepView queryModel, String foundationMotionPath, String preSpeechPath, boolean allowPreview) {
    UIVenusJNI.UIVenusPipelineSettings_configBlush(swigCPtr, this, color, QuestionStepView.getCPtr(queryModel), queryModel, foundationMotionPath, preSpeechPath, allowPreview);
  }

  public void enableEyeContact(boolean isEnabled) {
    UIVenusJNI.UIVenusPipelineSettings_enableEyeContact(swigCPtr, this, isEnabled);
  }

  /**
   * leftOpenRate is the only float; colorBlockSize, recommendRange and collisionName follow as
   * handle and wrapper pairs, in that order.
   */
  public void configEyeContact(int index, float leftOpenRate, int normalRectWidth, RegionData colorBlockSize, LocaleSettings recommendRange, LocaleSettings collisionName) {
    UIVenusJNI.UIVenusPipelineSettings_configEyeContact(swigCPtr, this, index, leftOpenRate, normalRectWidth, RegionData.getCPtr(colorBlockSize), colorBlockSize, LocaleSettings.getCPtr(recommendRange), recommendRange, LocaleSettings.getCPtr(collisionName), collisionName);
  }

  /**
   * The three geometry objects go first as handle and wrapper pairs. Next comes backHairMask's
   * getValue() code, so it must be non-null, followed by the floats oriHairMask and secondFactor.
   */
  public void configHairDye(PointArray clippedHairRect, PointArray oriFaceTheta, RegionData currFaceTheta, HairDyeMode backHairMask, float oriHairMask, float secondFactor) {
      UIVenusJNI.UIVenusPipelineSettings_configHairDye(swigCPtr, this, PointArray.getCPtr(clippedHairRect), clippedHairRect, PointArray.getCPtr(oriFaceTheta), oriFaceTheta, RegionData.getCPtr(currFaceTheta), currFaceTheta, backHairMask.getValue(), oriHairMask, secondFactor);
  }

  /**
   * isEnable and strength are sent together in one call; nothing on the Java side stops a strength
   * from being sent with isEnable false.
   */
  public void configTeethWhitening(boolean isEnable, int strength) {
      UIVenusJNI.UIVenusPipelineSettings_configTeethWhitening(swigCPtr, this, isEnable, strength);
  }

  public void configAutoSpotRemoval(boolean isEnable) {
      UIVenusJNI.UIVenusPipelineSettings_configAutoSpotRemoval(swigCPtr, this, isEnable);
  }

  public void configSparkleEye(int lineWidth) {
      UIVenusJNI.UIVenusPipelineSettings_configSparkleEye(swigCPtr, this, lineWidth);
  }

  public void configAntiShine(int lineWidth) {
     UIVenusJNI.UIVenusPipelineSettings_configAntiShine(swigCPtr, this, lineWidth);
  }

  /**
   * texturePath is an int here, as in the tattoo setters, not a String.
   */
  public void configNoseEnhancement(int texturePath) {
    UIVenusJNI.UIVenusPipelineSettings_configNoseEnhancement(swigCPtr, this, texturePath);
  }

  public void configRedEyeRemoval(boolean redEyeRemoval) {
    UIVenusJNI.UIVenusPipelineSettings_configRedEyeRemoval(swigCPtr, this, redEyeRemoval);
  }

  /**
   * configFaceArt and configFaceWidget take the same four objects and forward each as handle then
   * wrapper; they differ only in the native entry point.
   */
  public void configFaceArt(LocaleSettings queryConfig, PatternData questionCmd, FilterResultReceiver callback, FilterPresenter presenter) {
    UIVenusJNI.UIVenusPipelineSettings_configFaceArt(swigCPtr, this, LocaleSettings.getCPtr(queryConfig), queryConfig, PatternData.getCPtr(questionCmd), questionCmd, FilterResultReceiver.getCPtr(callback), callback, FilterPresenter.getCPtr(presenter), presenter);
  }

  public void configFaceWidget(LocaleSettings queryConfig, PatternData questionCmd, FilterResultReceiver callback, FilterPresenter presenter) {
    UIVenusJNI.UIVenusPipelineSettings_configFaceWidget(swigCPtr, this, LocaleSettings.getCPtr(queryConfig), queryConfig, PatternData.getCPtr(questionCmd), questionCmd, FilterResultReceiver.getCPtr(callback), callback, FilterPresenter.getCPtr(presenter), presenter);
  }

  /**
   * The enable methods from here to enableFaceWidget each send one boolean. Nothing is stored in
   * Java, so whatever a configX call set stays entirely with the native object.
   */
  public void enableEyeliner(boolean enable) {
    UIVenusJNI.UIVenusPipelineSettings_enableEyeliner(swigCPtr, this, enable);
  }

  public void enableDoubleEyelid(boolean enable) {
    UIVenusJNI.UIVenusPipelineSettings_enableDoubleEyelid(swigCPtr, this, enable);
  }

  public void enableFoundation(boolean enable) {
    UIVenusJNI.UIVenusPipelineSettings_enableFoundation(swigCPtr, this, enable);
  }

  public void enableBlush(boolean enable) {
    UIVenusJNI.UIVenusPipelineSettings_enableBlush(swigCPtr, this, enable);
  }

  public void enableLipstick(boolean enable) {
    UIVenusJNI.UIVenusPipelineSettings_enableLipstick(swigCPtr, this, enable);
  }

  public void enableEyeshadow(boolean enable) {
    UIVenusJNI.UIVenusPipelineSettings_enableEyeshadow(swigCPtr, this, enable);
  }

  public void enableEyebrow(boolean enable) {
    UIVenusJNI.UIVenusPipelineSettings_enableEyebrow(swigCPtr, this, enable);
  }

  public void enableEyelash(boolean enable) {
    UIVenusJNI.UIVenusPipelineSettings_enableEyelash(swigCPtr, this, enable);
  }

  public void enableFaceContourPattern(boolean enable) {
    UIVenusJNI.UIVenusPipelineSettings_enableFaceContourPattern(swigCPtr, this, enable);
  }

  public void enableHairDye(boolean enable) {
    UIVenusJNI.UIVenusPipelineSettings_enableHairDye(swigCPtr, this, enable);
  }

  public void enableFaceArt(boolean enable){
    UIVenusJNI.UIVenusPipelineSettings_enableFaceArt(swigCPtr, this, enable);
  }

  public void enableFaceWidget(boolean enable){
    UIVenusJNI.UIVenusPipelineSettings_enableFaceWidget(swigCPtr, this, enable);
  }

  /**
   * cache_mode crosses as its getValue() int, so it must be non-null.
   */
  public void configCacheMode(CacheMode cache_mode) {
    UIVenusJNI.UIVenusPipelineSettings_configCacheMode(swigCPtr, this, cache_mode.getValue());
  }

  /**
   * Accepts the same types that queryFaceRect and queryFeaturePoints return, so face data read
   * from one settings object can be passed to another; both are sent as handle and wrapper.
   */
  public void configFaceData(FaceRect face_rect, FeaturePoints face_landmarks) {
      UIVenusJNI.UIVenusPipelineSettings_configFaceData(swigCPtr, this, FaceRect.getCPtr(face_rect), face_rect, FeaturePoints.getCPtr(face_landmarks), face_landmarks);
  }

  /**
   * VirtualBundleAdapter.fromValue decodes the native int; this is the same type that
   * configEyebrow takes as gradientModel.
   */
  public VirtualBundleAdapter getEyebrowMode() {
    return VirtualBundleAdapter.fromValue(UIVenusJNI.UIVenusPipelineSettings_getEyebrowMode(swigCPtr, this));
  }

  public void configMouthOpen(boolean mouthOpen){
    UIVenusJNI.UIVenusPipelineSettings_configMouthOpen(swigCPtr, this, mouthOpen);
  }

  public boolean getEnableMouthOpen(){
    return UIVenusJNI.UIVenusPipelineSettings_getEnableMouthOpen(swigCPtr, this);
  }

  /**
   * stretchLevel goes to native code without any bound applied on the Java side.
   */
  public void configFaceReshape(int stretchLevel){
    UIVenusJNI.UIVenusPipelineSettings_configFaceReshape(swigCPtr, this, stretchLevel);
  }

  /**
   * Returns the native int directly, with no enum decoding as in getEyebrowMode.
   */
  public int getWhitenTeethIntensity(){
    return UIVenusJNI.UIVenusPipelineSettings_getWhitenTeethIntensity(swigCPtr, this);
  }

  /**
   * Static, so no settings object is needed. model's int code goes to the native conversion, and
   * BagDetailHolder.fromValue decodes the returned int; model must be non-null.
   */
  public static BagDetailHolder convertEyebrowMode(VirtualBundleAdapter model) {
    return BagDetailHolder.fromValue(UIVenusJNI.UIVenusPipelineSettings_convertEyebrowModeToEngine(model.getValue()));
  }
}
