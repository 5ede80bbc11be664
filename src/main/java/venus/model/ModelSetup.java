/*
 * Prepares the on-device model files for a single shared VenusModel engine and passes their paths
 * to it. Default file names come once from the engine itself: the first read of
 * DefaultModelHolder.defaults creates the engine and runs queryModelPaths.
 * AssetModelCopier.loadModels copies those files out of the app's assets into private storage, and
 * FileModelResolver.resolveModels finds them in a given directory instead; both return a
 * ModelPaths. applyModelPaths then hands a ModelPaths to the engine. releaseEngine tears the
 * engine down under a write lock, and a later getVenusModel call builds a new one.
 */
package venus.model;

import android.content.Context;
import android.text.TextUtils;

import com.renvivel.perfectlib.jniproxy.LocaleSettings;
import com.renvivel.perfectlib.jniproxy.ShadeFinderModelType;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrl;

import check.ModelPathChecker;
import util.Logger;
import app.AppContextHolder;
import assets.AssetReader;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.ZipException;

/**
 * Static entry points over a lazily created engine, plus the path holders and the two ways of
 * locating model files.
 */
public final class ModelSetup {
  /**
   * Each call goes through EngineHolder, so after releaseEngine this returns a new instance rather
   * than the destroyed one.
   */
  public static VenusModel getVenusModel() {
    return EngineHolder.getEngine();
  }

  /**
   * Returns false only when some call throws, which includes the internal-path call. A setter that
   * merely returns false is logged, and the method still returns true. Each optional model is set
   * only when its path is neither null nor empty (TextUtils.isEmpty). A ModelPaths from loadModels
   * or resolveModels has "" for the hair, shade-finder and lighting slots, so those setters are
   * skipped for it.
   */
  public static boolean applyModelPaths(ModelPaths paths) {
    ModelSetup.SkinModelPaths skinModels = ModelPathChecker.checkNotNull(paths.skinModels);
    VenusModel engine = getVenusModel();
    try {
      // The two core models are set first and are the only ones set unconditionally.
      engine.setInternalModelPaths(paths.davinciPath, paths.venusPath);
      if (!TextUtils.isEmpty(paths.hairDyeLivePath)) {
        // The same hair-dye path feeds both the live hair-dye setter and the hair-colour setter.
        if (!getVenusModel().setHairDyeLiveModelPaths(paths.hairDyeLivePath)) {
          Logger.warn("VenusModel", "SetHairDyeLiveModelPaths failed: " + paths.hairDyeLivePath);
        }
        if (!getVenusModel().setHairColorModelPath(paths.hairDyeLivePath)) {
          Logger.warn("VenusModel", "SetHairColorModelPath failed: " + paths.hairDyeLivePath);
        }
      }
      if (!TextUtils.isEmpty(paths.hairTypePath)) {
        if (!getVenusModel().setHairTypeModelPaths(paths.hairTypePath)) {
          Logger.warn("VenusModel", "SetHairTypeModelPaths failed: " + paths.hairTypePath);
        }
      }
      if (!TextUtils.isEmpty(paths.face3DPosePath)) {
        if (!getVenusModel().setFace3DPoseModelPath(paths.face3DPosePath)) {
          Logger.warn("VenusModel", "SetFace3DPoseModelPath failed: " + paths.face3DPosePath);
        }
      }
      if (!TextUtils.isEmpty(paths.eyebrowPath)) {
        if (!getVenusModel().set3DEyebrowModelPath(paths.eyebrowPath)) {
          Logger.warn("VenusModel", "Set3DEyebrowModelPath failed: " + paths.eyebrowPath);
        }
      }
      // Runs after the single eyebrow setter and only when both paths are non-empty, so the
      // eyebrow model can be set twice.
      if (!TextUtils.isEmpty(paths.face3DPosePath) && !TextUtils.isEmpty(paths.eyebrowPath)) {
        if (!getVenusModel().set3DEyebrowModelPaths(paths.face3DPosePath, paths.eyebrowPath)) {
          Logger.warn(
              "VenusModel", "Set3DEyebrowModelPaths failed: face3DPose="
                  + paths.face3DPosePath + ", eyebrow=" + paths.eyebrowPath);
        }
      }
      if (!TextUtils.isEmpty(paths.faceartPath)) {
        if (!getVenusModel().set3DFaceartModelPath(paths.faceartPath)) {
          Logger.warn("VenusModel", "Set3DFaceartModelPath failed: " + paths.faceartPath);
        }
      }

      if (!TextUtils.isEmpty(paths.shadeFinderPath)) {
        if (!getVenusModel().setShadeFinderModelPath(paths.shadeFinderPath, ShadeFinderModelType.SHADE_FINDER_WITHOUT_CALIBRATION_V3)) {
          Logger.warn("VenusModel", "SetShadeFinderModelPath failed: " + paths.shadeFinderPath);
        }
      }

      // All three lighting paths must be non-empty. If one is missing, none is set, because the
      // setter takes the three together.
      if (!TextUtils.isEmpty(paths.backlightPath)
          && !TextUtils.isEmpty(paths.exposurePath)
          && !TextUtils.isEmpty(paths.unevenLightPath)) {
        if (!getVenusModel()
            .setBadLightingModelPath(paths.backlightPath, paths.exposurePath, paths.unevenLightPath)) {
          Logger.warn("VenusModel", "SetBadLightingModelPath failed: "
              + "backlight=" + paths.backlightPath + ", "
              + "exposure=" + paths.exposurePath + ", "
              + "unevenLight=" + paths.unevenLightPath);
        }
      }


      return true;
    } catch (Throwable e) {
      Logger.error("VenusModel", "SetInternalModelPaths failed.", e);
      return false;
    }
  }

  /**
   * Holders of the old engine reference keep pointing at a destroyed object after this call, so
   * they should fetch it again through getVenusModel.
   */
  public static void releaseEngine() {
    EngineHolder.releaseEngine();
  }

  /**
   * Asks the engine for the file name of each model it expects, using one-element or multi-element
   * arrays as out-parameters. Any getter that returns false throws RuntimeException. Because this
   * runs from DefaultModelHolder's static initializer, that failure surfaces as
   * ExceptionInInitializerError on first access and NoClassDefFoundError on later accesses.
   */
  private static ModelPaths queryModelPaths() {
    String davinci = null;
    String venus = null;
    {
      // Slot 0 holds the Davinci name and slot 1 the Venus name. Null or empty entries become ""
      // so the null checks in ModelPaths pass.
      final String[] model = new String[2];
      if (!getVenusModel().getInternalModelVersion(model)) {
        throw new RuntimeException("GetInternalModelVersion failed.");
      }
      if (!TextUtils.isEmpty(model[0])) {
        davinci = model[0];
      } else {
        davinci = "";
      }
      if (!TextUtils.isEmpty(model[1])) {
        venus = model[1];
      } else {
        venus = "";
      }
    }
    String hairColor = null;
    {
      final String[] model = new String[1];
      if (!getVenusModel().getHairColorModelVersion(model)) {
        throw new RuntimeException("GetHairColorModelVersion failed.");
      }
      if (!TextUtils.isEmpty(model[0])) {
        hairColor = model[0];
      } else {
        hairColor = "";
      }
    }
    String hairType = null;
    {
      final String[] model = new String[1];
      if (!getVenusModel().getHairTypeModelVersion(model)) {
        throw new RuntimeException("GetHairTypeModelVersion failed.");
      }
      if (!TextUtils.isEmpty(model[0])) {
        hairType = model[0];
      } else {
        hairType = "";
      }
    }
    String face3DPose = null;
    {
      final String[] model = new String[1];
      if (!getVenusModel().getFace3DPoseModelVersion(model)) {
        throw new RuntimeException("GetFace3DPoseModelVersion failed.");
      }
      // Unlike its neighbours, this value is copied as returned, without mapping null or empty to
      // "".
      face3DPose = model[0];
    }

    String eyebrow = null;
    {
      final String[] model = new String[1];
      if (!getVenusModel().get3DEyebrowModelVersion(model)) {
        throw new RuntimeException("Get3DEyebrowModelVersion failed.");
      }
      if (!TextUtils.isEmpty(model[0])) {
        eyebrow = model[0];
      } else {
        eyebrow = "";
      }
    }

    String faceart = null;
    {
      final String[] model = new String[1];
      if (!getVenusModel().get3DFaceartModelVersion(model)) {
        throw new RuntimeException("Get3DFaceartModelVersion failed.");
      }
      if (!TextUtils.isEmpty(model[0])) {
        faceart = model[0];
      } else {
        faceart = "";
      }
    }

    String shadeFinder = null;
    {
      final String[] model = new String[1];
      if (!getVenusModel().getShadeFinderModelVersion(model, ShadeFinderModelType.SHADE_FINDER_WITHOUT_CALIBRATION_V3)) {
        throw new RuntimeException("GetShadeFinderModelVersion failed.");
      }
      if (!TextUtils.isEmpty(model[0])) {
        shadeFinder = model[0];
      } else {
        shadeFinder = "";
      }
    }

    String backlight = null;
    String exposure = null;
    String unevenLight = null;
    {
      // LocaleSettings is used here as a list of up to three names: backlight, exposure and uneven
      // light. The size checks below let a shorter list fill the missing slots with "" instead of
      // indexing past its end.
      final LocaleSettings info = new LocaleSettings();
      if (!getVenusModel().getBadLightingModelVersion(info)) {
        throw new RuntimeException("GetBadLightingModelVersion failed.");
      }

      if (!info.isEmpty() && !TextUtils.isEmpty(info.get(0))) {
        backlight = info.get(0);
      } else {
        backlight = "";
      }

      if (info.size() > 1 && !TextUtils.isEmpty(info.get(1))) {
        exposure = info.get(1);
      } else {
        exposure = "";
      }

      if (info.size() > 2 && !TextUtils.isEmpty(info.get(2))) {
        unevenLight = info.get(2);
      } else {
        unevenLight = "";
      }
    }

    // Skin names stay null when the engine reports none. A null later tells loadModels and
    // resolveModels which optional model to look for under that name.
    String skinMap = null;
    String skinAge = null;
    String skinDarkCircle = null;
    String skinMoisture = null;
    String skinOiliness = null;
    String skinRedness = null;
    String skinSpot = null;
    String skinTexture = null;
    String skinWrinkle = null;
    String skinAgeSpot = null;
    {
      // Ten slots, in the same order as the SkinModelPaths constructor arguments.
      final String[] model = new String[10];
      if (!getVenusModel().getSkinCareModelVersions(model)) {
        throw new RuntimeException("GetSkinCareModelVersions failed.");
      }
      if (!TextUtils.isEmpty(model[0])) {
        skinMap = model[0];
      }
      if (!TextUtils.isEmpty(model[1])) {
        skinAge = model[1];
      }
      if (!TextUtils.isEmpty(model[2])) {
        skinDarkCircle = model[2];
      }
      if (!TextUtils.isEmpty(model[3])) {
        skinMoisture = model[3];
      }
      if (!TextUtils.isEmpty(model[4])) {
        skinOiliness = model[4];
      }
      if (!TextUtils.isEmpty(model[5])) {
        skinRedness = model[5];
      }
      if (!TextUtils.isEmpty(model[6])) {
        skinSpot = model[6];
      }
      if (!TextUtils.isEmpty(model[7])) {
        skinTexture = model[7];
      }
      if (!TextUtils.isEmpty(model[8])) {
        skinWrinkle = model[8];
      }
      if (!TextUtils.isEmpty(model[9])) {
        skinAgeSpot = model[9];
      }
    }
    final ModelSetup.SkinModelPaths skinModels = new ModelSetup.SkinModelPaths(
        skinMap,
        skinAge,
        skinDarkCircle,
        skinMoisture,
        skinOiliness,
        skinRedness,
        skinSpot,
        skinTexture,
        skinWrinkle,
        skinAgeSpot);

    // The face-occluder name is fixed here rather than queried from the engine.
    return new ModelPaths(
        davinci,
        venus,
        hairColor,
        hairType,
        face3DPose,
        "mean_face_occluder.obb",
        eyebrow,
        faceart,
        shadeFinder,
        backlight,
        exposure,
        unevenLight,
        skinModels);
  }

  /**
   * Holds the single engine instance for the process. Creation and release both synchronize on
   * lock.
   */
  private static class EngineHolder {
    /**
     * volatile makes a fully constructed engine visible to threads that read it outside the lock
     * in getEngine.
     */
    private static volatile VenusModel engine;
    private static final Object lock = new Object();

    /**
     * Double-checked locking. The field is read into a local so the null test and the return use
     * the same value. A second read inside the lock stops two threads that both saw null from each
     * building an engine.
     */
    static VenusModel getEngine() {
      VenusModel current = engine;
      if (current == null) {
        synchronized (lock) {
          current = engine;
          if (current == null) {
            current = new VenusModel();
            engine = current;
          }
        }
      }
      return current;
    }

    /**
     * The outer null test skips locking when there is nothing to release. The inner test repeats
     * it under the lock, so two concurrent calls release the engine only once.
     */
    static void releaseEngine() {
      if (engine != null) {
        synchronized (lock) {
          if (engine != null) {
            // Takes the write lock shared with LiveMakeupCtrl. Release and destroy therefore wait
            // until no other holder of that read/write lock is active, and they block new holders
            // until they finish.
            final ReentrantReadWriteLock.WriteLock l = LiveMakeupCtrl.writeLock;
            l.lock();
            try {
              // A failed release is only logged. destroy still runs and the field is still
              // cleared, so the next getEngine call starts over.
              if (!engine.releaseInternalModel()) {
                Logger.error("VenusModel", "ReleaseInternalModel failed.");
              }

              engine.destroy();
              engine = null;
            } finally {
              l.unlock();
            }
          }
        }
      }
    }
  }

  /**
   * Immutable set of model paths or file names. Depending on the producer, it holds
   * engine-reported names (defaults), extracted asset paths (loadModels) or resolved directory
   * paths (resolveModels).
   */
  public final static class ModelPaths {
    public final String davinciPath;
    public final String venusPath;
    public final String hairDyeLivePath;
    public final String hairTypePath;
    public final String face3DPosePath;
    public final String faceOccluderPath;
    public final String eyebrowPath;
    public final String faceartPath;
    public final String shadeFinderPath;
    public final String backlightPath;
    public final String exposurePath;
    public final String unevenLightPath;
    public final ModelSetup.SkinModelPaths skinModels;

    /**
     * Every string argument passes through ModelPathChecker.checkNotNull before it is stored.
     * skinModels is stored without that check.
     */
    public ModelPaths(
        final String davinciPath,
        final String venusPath,
        final String hairDyePath,
        final String hairTypePath,
        final String face3DPosePath,
        final String faceOccluderPath,
        final String eyebrowPath,
        final String faceartPath,
        final String shadeFinderPath,
        final String backlightPath,
        final String exposurePath,
        final String unevenLightPath,
        final ModelSetup.SkinModelPaths skinModels) {
      this.davinciPath = ModelPathChecker.checkNotNull(davinciPath);
      this.venusPath = ModelPathChecker.checkNotNull(venusPath);
      // The hairDyePath argument is stored as hairDyeLivePath. applyModelPaths reads it for both
      // hair setters.
      this.hairDyeLivePath = ModelPathChecker.checkNotNull(hairDyePath);
      this.hairTypePath = ModelPathChecker.checkNotNull(hairTypePath);
      this.face3DPosePath = ModelPathChecker.checkNotNull(face3DPosePath);
      this.faceOccluderPath = ModelPathChecker.checkNotNull(faceOccluderPath);
      this.eyebrowPath = ModelPathChecker.checkNotNull(eyebrowPath);
      this.faceartPath = ModelPathChecker.checkNotNull(faceartPath);
      this.shadeFinderPath = ModelPathChecker.checkNotNull(shadeFinderPath);
      this.backlightPath = ModelPathChecker.checkNotNull(backlightPath);
      this.exposurePath = ModelPathChecker.checkNotNull(exposurePath);
      this.unevenLightPath = ModelPathChecker.checkNotNull(unevenLightPath);
      this.skinModels = skinModels;
    }
  }

  /**
   * Describes one asset model: its engine-reported file name, plus the prefix and suffix shared by
   * all versions of it. ModelFileFilter uses these to find older copies.
   */
  public final static class AssetModelCopier {
    final String prefix;
    final String suffix;
    final String fileName;

    private AssetModelCopier(final String prefix, final String suffix, final String fileName) {
      this.prefix = prefix;
      this.suffix = suffix;
      this.fileName = fileName;
    }

    /**
     * The trailing slash matters, because callers append the file name directly to this string.
     */
    private static String getModelDirectory(final Context context) {
      return context.getFilesDir().getAbsolutePath() + "/mcsdk/makeup_model/";
    }

    /**
     * Copies a required model from the asset folder to the private model directory and returns the
     * destination path. Whether the destination file exists is the only test. An existing file is
     * reused without copying, and a missing one is copied. An IOException from cleanup or copying
     * becomes a RuntimeException naming the file. The folder argument is joined to the file name
     * without a separator, so it must end with one.
     */
    private static String extractModel(
        final Context context, final String folder, final ModelSetup.AssetModelCopier model) {
      final Context appContext = context.getApplicationContext();
      final String assetDestPath = folder + model.fileName;
      final String nativeExtractModelPath = getModelDirectory(appContext) + model.fileName;
      final File modelFile = new File(nativeExtractModelPath);
      if (!modelFile.exists()) {
        try {
          // Stale versions are removed before the copy. Example: with the default
          // YMK_Davinci_2.cade, an existing YMK_Davinci_1.cade in the model directory is deleted,
          // while YMK_Davinci_2.cade itself would never be matched.
          ModelSetup.AssetModelCopier.deleteStaleFiles(appContext, model);
          ModelSetup.AssetModelCopier.copyWithRetry(appContext, assetDestPath, modelFile);
        } catch (IOException e) {
          throw new RuntimeException("Cannot copy model. fileName=" + model.fileName, e);
        }
      }
      return nativeExtractModelPath;
    }

    /**
     * Same as extractModel, except that a model missing from the assets is not an error: the
     * method logs it and returns null, and that null becomes the slot in SkinModelPaths.
     */
    private static String extractOptionalModel(
        final Context context, final String folder, final ModelSetup.AssetModelCopier model) {
      final Context appContext = context.getApplicationContext();
      final String assetDestPath = folder + model.fileName;
      final String nativeExtractModelPath = getModelDirectory(appContext) + model.fileName;
      final File modelFile = new File(nativeExtractModelPath);
      if (!modelFile.exists()) {
        try {
          // Cleanup runs before the asset probe, so older versions are deleted even when the
          // current version turns out to be absent.
          ModelSetup.AssetModelCopier.deleteStaleFiles(appContext, model);
          // Opening and immediately closing the asset tests whether it exists. Any Throwable here
          // counts as absent, including a failure to close.
          try {
            final InputStream is = AssetReader.open(appContext, assetDestPath);
            if (is != null) {
              is.close();
            }
          } catch (Throwable unused) {
            Logger.info("VenusModel", "Doesn't have model " + assetDestPath);
            return null;
          }

          ModelSetup.AssetModelCopier.copyWithRetry(appContext, assetDestPath, modelFile);
        } catch (IOException e) {
          throw new RuntimeException("Cannot copy model. fileName=" + model.fileName, e);
        }
      }
      return nativeExtractModelPath;
    }

    /**
     * Fills ModelPaths from assets under assetModelDirPath, using the file names the engine
     * reported in DefaultModelHolder.defaults. The five core models are required and throw if they
     * cannot be copied. The ten skin models are optional and may come back null. All other slots
     * are "", so applyModelPaths skips those setters.
     */
    public static ModelSetup.ModelPaths loadModels(final String assetModelDirPath) {
      final Context appContext = AppContextHolder.getContext();
      // Reading defaults here may trigger its static initializer, which creates the engine and
      // queries it.
      final ModelPaths defaults = DefaultModelHolder.defaults;

      final String davinciPath = extractModel(
          appContext,
          assetModelDirPath,
          new ModelSetup.AssetModelCopier(
              "YMK_Davinci_",
              ".cade",
              defaults.davinciPath));

      final String venusPath = extractModel(
          appContext,
          assetModelDirPath,
          new ModelSetup.AssetModelCopier(
              "YMK_Venus_",
              ".regressor",
              defaults.venusPath));

      final String face3DPosePath = extractModel(
          appContext,
          assetModelDirPath,
          new ModelSetup.AssetModelCopier(
              "pose_",
              ".mtnet",
              defaults.face3DPosePath));

      final String eyebrowPath = extractModel(
          appContext,
          assetModelDirPath,
          new ModelSetup.AssetModelCopier(
              "eyebrow_",
              ".model",
              defaults.eyebrowPath));

      final String faceartPath = extractModel(
          appContext,
          assetModelDirPath,
          new ModelSetup.AssetModelCopier(
              "faceart_",
              ".model",
              defaults.faceartPath));

      // The skin names are read from defaults.skinModels, so that object is checked once before
      // the ten optional extractions.
      ModelPathChecker.checkNotNull(defaults.skinModels);
      final String skinMap = extractOptionalModel(
          appContext,
          assetModelDirPath,
          new ModelSetup.AssetModelCopier(
              "skin_map_net_",
              ".bin",
              defaults.skinModels.skinMap));

      final String skinAge = extractOptionalModel(
          appContext,
          assetModelDirPath,
          new ModelSetup.AssetModelCopier(
              "skin_age_net_",
              ".bin",
              defaults.skinModels.skinAge));

      final String skinDarkCircle = extractOptionalModel(appContext,
                                                         assetModelDirPath,
                                                         new AssetModelCopier(
                                                             "skin_dark_circle_net_",
                                                             ".bin",
                                                             defaults.skinModels.darkCircle));
      final String skinMoisture = extractOptionalModel(appContext,
                                                       assetModelDirPath,
                                                       new AssetModelCopier(
                                                           "skin_moisture_net_",
                                                           ".bin",
                                                           defaults.skinModels.moisture));
      final String skinOiliness = extractOptionalModel(appContext,
                                                       assetModelDirPath,
                                                       new AssetModelCopier(
                                                           "skin_oiliness_net_",
                                                           ".bin",
                                                           defaults.skinModels.oiliness));
      final String skinRedness = extractOptionalModel(appContext,
                                                      assetModelDirPath,
                                                      new AssetModelCopier(
                                                          "skin_redness_net_",
                                                          ".bin",
                                                          defaults.skinModels.redness));
      final String skinSpot = extractOptionalModel(appContext,
                                                   assetModelDirPath,
                                                   new AssetModelCopier(
                                                       "skin_spot_net_",
                                                       ".bin",
                                                       defaults.skinModels.spot));
      final String skinTexture = extractOptionalModel(appContext,
                                                      assetModelDirPath,
                                                      new AssetModelCopier(
                                                          "skin_texture_net_",
                                                          ".bin",
                                                          defaults.skinModels.texture));
      final String skinWrinkle = extractOptionalModel(appContext,
                                                      assetModelDirPath,
                                                      new AssetModelCopier(
                                                          "skin_wrinkle_net_",
                                                          ".bin",
                                                          defaults.skinModels.wrinkle));
      final String skinAgeSpot = extractOptionalModel(appContext,
                                                      assetModelDirPath,
                                                      new AssetModelCopier(
                                                          "skin_age_spot_net_",
                                                          ".bin",
                                                          defaults.skinModels.agedSpot));

      final ModelSetup.SkinModelPaths skinModels = new ModelSetup.SkinModelPaths(
          skinMap,
          skinAge,
          skinDarkCircle,
          skinMoisture,
          skinOiliness,
          skinRedness,
          skinSpot,
          skinTexture,
          skinWrinkle,
          skinAgeSpot);
      // The constructor's null checks apply to the string slots but not to skinModels, which is
      // why null skin paths are accepted here.
      return new ModelPaths(
          davinciPath,
          venusPath,
          "",
          "",
          face3DPosePath,
          "",
          eyebrowPath,
          faceartPath,
          "",
          "",
          "",
          "",
          skinModels);
    }

    /**
     * Creates the destination directory when needed. It then tries the copy up to five times,
     * swallowing ZipException, and a sixth attempt outside the loop lets its exception reach the
     * caller. Any other IOException ends the retries at once.
     */
    private static void copyWithRetry(final Context context, final String assetModelFilePath, final File nativeExtractModelFile) throws IOException {
      final File folder = nativeExtractModelFile.getParentFile();
      // mkdirs returning false is treated as failure only after the isDirectory test has already
      // shown the directory missing.
      if (!folder.isDirectory()) {
        if (!folder.mkdirs()) {
          throw new IOException("Could not create directory at "
              + folder.getAbsolutePath());
        }
      }

      for (int i = 0; i < 5; ++i) {
        try {
          AssetReader.copyToFile(context, assetModelFilePath, nativeExtractModelFile);
          return;
        } catch (ZipException e) {
          //retry
        }
      }
      AssetReader.copyToFile(context, assetModelFilePath, nativeExtractModelFile);
    }

    /**
     * Deletes every file in the model directory that ModelFileFilter matches for this model: same
     * prefix and suffix, but a different name.
     */
    private static void deleteStaleFiles(final Context context, final ModelSetup.AssetModelCopier model) throws IOException {
      deleteMatching(new File(getModelDirectory(context)), ModelFileFilter.forModel(model));
    }

    private static void deleteMatching(final File folder, final FilenameFilter filter) throws IOException {
      File[] files = folder.listFiles(filter);
      // listFiles returns null when the directory does not exist or cannot be read, as on a first
      // run, and in that case nothing is deleted.
      if (files != null) {
        deleteFiles(files);
      }
    }

    /**
     * A file counts as removed if delete succeeds or if it no longer exists afterwards. Only a
     * file that is still present throws, which stops the remaining deletions.
     */
    private static void deleteFiles(final File... models) throws IOException {
      for (File model : models) {
        if (!model.delete() && model.exists()) {
          throw new IOException("Delete file failed. file=" + model.getAbsolutePath());
        }
      }
    }
  }

  /**
   * Looks up model files already present in a directory by their engine-reported names, without
   * copying or cleanup.
   */
  public final static class FileModelResolver {
    private final String fileName;

    private FileModelResolver(final String fileName) {
      this.fileName = fileName;
    }

    /**
     * Joins folder and file name directly, so folder must end with a separator. A missing file
     * throws RuntimeException.
     */
    private static String resolveFile(final String folder, final ModelSetup.FileModelResolver model) {
      final String nativeModelPath = folder + model.fileName;
      if (!new File(nativeModelPath).exists()) {
        throw new RuntimeException("Cannot find model. fileName=" + model.fileName);
      }
      return nativeModelPath;
    }

    /**
     * Missing files are logged and yield null instead of throwing, matching how
     * extractOptionalModel treats absent assets.
     */
    private static String resolveOptionalFile(final String folder, final ModelSetup.FileModelResolver model) {
      final String nativeModelPath = folder + model.fileName;
      if (!new File(nativeModelPath).exists()) {
        Logger.info("VenusModel", "Doesn't have model " + nativeModelPath);
        return null;
      }
      return nativeModelPath;
    }

    /**
     * Builds the same shape of ModelPaths as loadModels but reads from sdcardModelDirPath. The
     * five core files must exist, skin models may be null, and the other slots are "".
     */
    public static ModelSetup.ModelPaths resolveModels(final String sdcardModelDirPath) {
      final ModelSetup.ModelPaths defaults = ModelSetup.DefaultModelHolder.defaults;
      final String davinciPath = resolveFile(
          sdcardModelDirPath, new ModelSetup.FileModelResolver(defaults.davinciPath));

      final String venusPath = resolveFile(
          sdcardModelDirPath, new ModelSetup.FileModelResolver(defaults.venusPath));

      final String face3DPosePath = resolveFile(
          sdcardModelDirPath, new ModelSetup.FileModelResolver(defaults.face3DPosePath));

      final String eyebrowPath = resolveFile(
          sdcardModelDirPath, new ModelSetup.FileModelResolver(defaults.eyebrowPath));

      final String faceartPath = resolveFile(
          sdcardModelDirPath, new ModelSetup.FileModelResolver(defaults.faceartPath));

      ModelPathChecker.checkNotNull(defaults.skinModels);
      final String skinMap = resolveOptionalFile(
          sdcardModelDirPath,
          new ModelSetup.FileModelResolver(
              defaults.skinModels.skinMap));

      final String skinAge = resolveOptionalFile(
          sdcardModelDirPath,
          new ModelSetup.FileModelResolver(
              defaults.skinModels.skinAge));

      final String darkCircle = resolveOptionalFile(
          sdcardModelDirPath,
          new ModelSetup.FileModelResolver(
              defaults.skinModels.darkCircle));

      final String moisture = resolveOptionalFile(
          sdcardModelDirPath,
          new ModelSetup.FileModelResolver(
              defaults.skinModels.moisture));

      final String oiliness = resolveOptionalFile(
          sdcardModelDirPath,
          new ModelSetup.FileModelResolver(
              defaults.skinModels.oiliness));

      final String redness = resolveOptionalFile(
          sdcardModelDirPath,
          new ModelSetup.FileModelResolver(
              defaults.skinModels.redness));

      final String spot = resolveOptionalFile(
          sdcardModelDirPath,
          new ModelSetup.FileModelResolver(
              defaults.skinModels.spot));

      final String texture = resolveOptionalFile(
          sdcardModelDirPath,
          new ModelSetup.FileModelResolver(
              defaults.skinModels.texture));

      final String wrinkle = resolveOptionalFile(
          sdcardModelDirPath,
          new ModelSetup.FileModelResolver(
              defaults.skinModels.wrinkle));

      final String agedSpot = resolveOptionalFile(
          sdcardModelDirPath,
          new ModelSetup.FileModelResolver(
              defaults.skinModels.agedSpot));

      final ModelSetup.SkinModelPaths skinModels = new ModelSetup.SkinModelPaths(
          skinMap,
          skinAge,
          darkCircle,
          moisture,
          oiliness,
          redness,
          spot,
          texture,
          wrinkle,
          agedSpot);

      return new ModelPaths(
          davinciPath,
          venusPath,
          "",
          "",
          face3DPosePath,
          "",
          eyebrowPath,
          faceartPath,
          "",
          "",
          "",
          "",
          skinModels);
    }
  }

  /**
   * Paths or names for the ten skin models. Any field may be null, meaning the model is
   * unavailable. The constructor stores the values without checks.
   */
  public final static class SkinModelPaths {
    public final String skinMap;
    public final String skinAge;
    public final String darkCircle;
    public final String moisture;
    public final String oiliness;
    public final String redness;
    public final String spot;
    public final String texture;
    public final String wrinkle;
    public final String agedSpot;

    public SkinModelPaths(
        final String skinMap,
        final String skinAge,
        final String darkCircle,
        final String moisture,
        final String oiliness,
        final String redness,
        final String spot,
        final String texture,
        final String wrinkle,
        final String agedSpot) {
      this.skinMap = skinMap;
      this.skinAge = skinAge;
      this.darkCircle = darkCircle;
      this.moisture = moisture;
      this.oiliness = oiliness;
      this.redness = redness;
      this.spot = spot;
      this.texture = texture;
      this.wrinkle = wrinkle;
      this.agedSpot = agedSpot;
    }
  }

  /**
   * Computed once per class load by asking the engine for its file names. Releasing the engine
   * does not refresh these values.
   */
  public final static class DefaultModelHolder {
    // Model file names as reported by the engine.
    public static final ModelPaths defaults;
    static {
      // First access to this class creates the engine via getVenusModel, so the engine must be
      // creatable at that moment.
      defaults = ModelSetup.queryModelPaths();
    }
  }
}
