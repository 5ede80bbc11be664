/*
 * Holds the process-wide makeup settings in one lazily created singleton. Per BeautyMode it keeps
 * enablement, asset paths, items, intensities, extras, names and labels; per id it keeps models,
 * layers and items. EyeModel and the MakeupUpdater classes read these values back. Locking differs
 * by field: enabledTypes and intensities are guarded by their own monitors, the id maps and extras
 * are ConcurrentHashMaps, eyebrowState is volatile, and the other EnumMaps and fields have no
 * synchronization. reset clears most of it back to defaults.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.google.common.collect.ImmutableList;
import makeup.MakeupConfig;
import makeup.BeautyMode;
import makeup.Region;
import tracking.Tracker;
import check.ModelPathChecker;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MakeupState {

    /**
     * Created once with the singleton; reset does not replace the trackers.
     */
    private final Tracker faceTracker = new Tracker();
    private final Tracker eyeTracker = new Tracker();
    private final Tracker lipTracker = new Tracker();
    private final Set<BeautyMode> enabledTypes = EnumSet.noneOf(BeautyMode.class);
    private final Map<BeautyMode, String> primaryPaths = new EnumMap<>(BeautyMode.class);
    private final Map<BeautyMode, String> secondaryPaths = new EnumMap<>(BeautyMode.class);
    private final Map<BeautyMode, String> tertiaryPaths = new EnumMap<>(BeautyMode.class);
    private final Map<BeautyMode, List<MakeupConfig.Item>> itemsByType = new EnumMap<>(BeautyMode.class);
    private final Map<BeautyMode, Integer> intensities = new EnumMap<>(BeautyMode.class);
    private final Map<BeautyMode, Object> extras = new ConcurrentHashMap<>();
    private final Map<String, MakeupConfig.Model> modelsByName = new ConcurrentHashMap<>();
    private final Map<String, List<MakeupConfig.Layer>> layersByName = new ConcurrentHashMap<>();
    private final Map<String, List<MakeupConfig.Item>> itemsByName = new ConcurrentHashMap<>();
    private final Map<BeautyMode, String> names = new EnumMap<>(BeautyMode.class);
    private final Map<BeautyMode, String> labels = new EnumMap<>(BeautyMode.class);
    /**
     * Set by ModelUpdateTask once a model apply finishes; reset sets it to 0.
     */
    private int sessionId;
    /**
     * Public and unsynchronized; reset sets it back to false.
     */
    public boolean dirty;
    private String sessionKey;

    /**
     * volatile so a state stored by setEyebrowState is seen without locking by
     * EyebrowModeUpdater.update on another thread.
     */
    private volatile MakeupUpdater.EyebrowModeUpdater.EyebrowState eyebrowState = MakeupUpdater.EyebrowModeUpdater.EyebrowState.DEFAULT;
    private MakeupConfig.Layout layout = MakeupConfig.Layout.DEFAULT;

    private MakeupState() {

    }

    /**
     * The holder class is initialized on first access, which the JVM does once and thread-safely,
     * so the single instance is created lazily.
     */
    public static MakeupState getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Modes without their own case fall back to 50. EYE_BROW returns the ORIGINAL color option
     * value, the same value getEyebrowColor uses when an item has no color.
     */
    public static int getDefaultIntensity(final BeautyMode makeupType) {
        switch (makeupType) {
            case SKIN_TONER:
                return 45;

            case BLUSH:
                return 25;

            case EYE_SHADOW:
                return 0;

            case EYE_BROW:
                return MakeupConfig.ColorOption.ORIGINAL.getValue();

            case LIP_LINER:
                return 0;

            case EYE_CONTACT:
                return 40;

            case EYE_LASHES:
                return 75;

            case EYE_ENLARGER:
                return 0;

            case FACE_RESHAPER:
                return 0;

            case FACE_CONTOUR:
                return 0;

            default:
                return 50;
        }
    }

    public static int getEyebrowColor(MakeupConfig.Item item) {
        ModelPathChecker.checkNotNull(item, "eyebrow color is null");
        int printColor = item.getColor();
        // -1 means no color was set, so the original eyebrow color is used
        if (printColor == -1) {
            printColor = MakeupConfig.ColorOption.ORIGINAL.getValue();
        }
        return printColor;
    }

    public void applyOptions(final MakeupConfig.Options options) {
    }

    public void applyStrength(float result) {
    }

    public void applyLevel(int level) {
    }

    public Tracker getFaceTracker() {
        return faceTracker;
    }

    public Tracker getEyeTracker() {
        return eyeTracker;
    }

    public Tracker getLipTracker() {
        return lipTracker;
    }

    public String getPrimaryPath(BeautyMode makeupType) {
        return primaryPaths.get(makeupType);
    }

    public void setPrimaryPath(BeautyMode makeupType, String path) {
        primaryPaths.put(makeupType, path);
    }

    public String getSecondaryPath(BeautyMode makeupType) {
        return secondaryPaths.get(makeupType);
    }

    public void setSecondaryPath(BeautyMode makeupType, String path) {
        secondaryPaths.put(makeupType, path);
    }

    public String getTertiaryPath(BeautyMode makeupType) {
        return tertiaryPaths.get(makeupType);
    }

    public void setTertiaryPath(BeautyMode makeupType, String path) {
        tertiaryPaths.put(makeupType, path);
    }

    public List<MakeupConfig.Item> getItems(BeautyMode makeupType) {
        return itemsByType.get(makeupType);
    }

    public void setItem(BeautyMode makeupType, MakeupConfig.Item item) {
        // ImmutableList.of rejects null, so a null item stores null directly and getItems then
        // returns null for that mode.
        setItems(makeupType, item != null ? ImmutableList.of(item) : null);
    }

    public void setItems(BeautyMode makeupType, List<MakeupConfig.Item> items) {
        itemsByType.put(makeupType, items);
    }

    public Object getExtra(BeautyMode makeupType) {
        return extras.get(makeupType);
    }

    void setExtra(BeautyMode makeupType, Object extra) {
        // ConcurrentHashMap does not accept null values, so a null extra removes the key instead.
        if (extra == null) {
            extras.remove(makeupType);
        } else {
            extras.put(makeupType, extra);
        }
    }

    public List<MakeupConfig.Item> getItemsByName(String id) {
        return itemsByName.get(id);
    }

    public void setItemsByName(String id, List<MakeupConfig.Item> items) {
        itemsByName.put(id, items);
    }

    public MakeupConfig.Layout getLayout() {
        return layout;
    }

    public void setLayout(MakeupConfig.Layout layout) {
        this.layout = ModelPathChecker.requireValid(layout);
    }

    public MakeupUpdater.EyebrowModeUpdater.EyebrowState getEyebrowState() {
        return eyebrowState;
    }

    public void setEyebrowState(MakeupUpdater.EyebrowModeUpdater.EyebrowState eyebrowState) {
        this.eyebrowState = ModelPathChecker.checkNotNull(eyebrowState);
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setIntensity(BeautyMode makeupType, int level) {
        // intensities is an EnumMap, which is not thread-safe, so every access locks on the map
        // itself.
        synchronized (intensities) {
            intensities.put(makeupType, level);
        }
    }

    public int getIntensity(BeautyMode makeupType) {
        synchronized (intensities) {
            // -1000 marks an intensity that was never set, distinct from a real 0; after reset
            // every mode reads -1000 until setIntensity is called.
            return intensities.containsKey(makeupType) ? intensities.get(makeupType) : -1000;
        }
    }

    public boolean isEnabled(BeautyMode makeupType) {
        synchronized (enabledTypes) {
            return enabledTypes.contains(makeupType);
        }
    }

    public void enable(BeautyMode makeupType) {
        synchronized (enabledTypes) {
            enabledTypes.add(makeupType);
        }
    }

    public void disable(BeautyMode makeupType) {
        synchronized (enabledTypes) {
            enabledTypes.remove(makeupType);
        }
    }

    /**
     * The mode must be enabled; every enabled mode except FACE_CONTOUR applies to any region.
     * FACE_CONTOUR applies only when its extra is a FilterSelectionHandler whose first or second
     * item has the given region: with the first item in region A and the second null, asking for A
     * gives true and asking for B gives false.
     */
    public boolean isApplicable(BeautyMode makeupType, Region region) {
        synchronized (enabledTypes) {
            if (enabledTypes.contains(makeupType)) {
                if (makeupType == BeautyMode.FACE_CONTOUR) {
                    // The extra is read while the enabledTypes lock is held, so enablement cannot
                    // change during the check.
                    final Object extra = getExtra(makeupType);
                    if (extra instanceof FilterSelectionHandler) {
                        final FilterSelectionHandler contour = (FilterSelectionHandler) extra;
                        final FilterSelectionHandler.MakeupItem upperItem = contour.getFirst();
                        final FilterSelectionHandler.MakeupItem lowerItem = contour.getSecond();
                        return (upperItem != null && upperItem.getRegion() == region) || (lowerItem != null && lowerItem.getRegion() == region);
                    }
                    return false;
                }

                return true;
            }
            return false;
        }
    }

    public void putModel(String id, MakeupConfig.Model model) {
        modelsByName.put(id, model);
    }

    public MakeupConfig.Model getModel(String id) {
        return modelsByName.get(id);
    }

    public List<MakeupConfig.Layer> getLayers(String id) {
        return layersByName.get(id);
    }

    public void putLayers(String id, List<MakeupConfig.Layer> layers) {
        layersByName.put(id, layers);
    }

    public void setName(BeautyMode makeupType, String name) {
        names.put(makeupType, name);
    }

    public String getName(BeautyMode makeupType) {
        return names.get(makeupType);
    }

    public void setLabel(BeautyMode makeupType, String label) {
        labels.put(makeupType, label);
    }

    public String getLabel(BeautyMode makeupType) {
        return labels.get(makeupType);
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Returns on the first required type that is enabled; false when none are, including when
     * requiredTypes is empty.
     */
    boolean isAnyRequiredEnabled() {
        for (BeautyMode type : LiveMakeupCtrl.requiredTypes) {
            if (isEnabled(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the enabled set and most maps, zeroes the session id, empties the session key,
     * restores the default layout and clears dirty. The trackers, eyebrowState and itemsByName are
     * left as they are.
     */
    public void reset() {
        // enabledTypes and intensities are cleared under their own locks, matching every other
        // access to them.
        synchronized (enabledTypes) {
            enabledTypes.clear();
        }
        primaryPaths.clear();
        secondaryPaths.clear();
        tertiaryPaths.clear();
        itemsByType.clear();
        synchronized (intensities) {
            intensities.clear();
        }
        modelsByName.clear();
        layersByName.clear();
        extras.clear();
        applyLevel(0);
        setSessionId(0);
        sessionKey = "";
        layout = MakeupConfig.Layout.DEFAULT;
        names.clear();
        labels.clear();
        dirty = false;
    }

    private static class InstanceHolder {

        private static MakeupState instance = new MakeupState();
    }
}
