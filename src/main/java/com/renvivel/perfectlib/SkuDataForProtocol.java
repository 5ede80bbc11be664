/*
 * Gathers SKU metadata into in-memory tables of template entries, download components and image
 * records, lets callers prune them per component, and writes them to the database in one
 * transaction. fromSkus walks each SKU's items through the palette, pattern and color collectors
 * and then collectSkuFiles, filling the tables under a single lock. IDC items, IDC file sets and
 * images to fetch become DownloadComponents in pendingComponents, which is exposed read-only as
 * components. skuToComponents and componentToSkus link SKUs to component guids so that
 * collectOrphanedSkus and removeSkusOf can act per component. persistSkus runs the database write
 * while holding the same lock.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.perfectlib.exceptions.ContentIssueException;
import com.renvivel.perfectlib.internal.TaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.renvivel.perfectlib.ymk.template.SkuEntry;
import com.renvivel.perfectlib.ymk.template.SkuImage;
import com.renvivel.perfectlib.ymk.template.SkuList;
import com.renvivel.perfectlib.ymk.template.SkuTemplateMapping;
import com.renvivel.perfectlib.ymk.template.TemplateData;
import com.renvivel.perfectlib.ymk.template.TemplateFeatures;

import dao.SkuTemplateDao;

import db.Databases;

import download.DownloadImage;
import download.DownloadImageDao;

import effect.BeautyFeature;
import effect.EffectModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import network.Downloader;

import org.json.JSONException;

import profiler.Profiler;

import sku.SkuCache;
import sku.SkuDownloads;

import skucontent.ColorContent;
import skucontent.PaletteContent;
import skucontent.PatternContent;

import dbutil.CursorUtils;

import sync.DownloadTransforms;
import sync.IdcFile;
import sync.IdcFileResolver;
import sync.IdcSync;
import sync.ImageSync;

import util.CollectionUtils;
import utility.FileUtils;
import utility.IterableUtils;
import util.Logger;
import com.google.common.base.Optional;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ArrayListMultimap;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.Completable;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Collections2;
import com.google.common.collect.HashMultimap;

final class SkuDataForProtocol {

    SkuDataForProtocol() {
    }

    /**
     * Builds the download component for one image URL; the ImageFileConsumer it gets is bound to
     * this data and the URL, and the component's guid is the id of the ImageSync.Key made from
     * that URL.
     */
    private static ImageComponent createComponent(SkuDataForProtocol data, String url) {
        return new ImageComponent(new ImageSync.Key(url), ImageFileConsumer.get(data, url));
    }

    private static final Profiler collectDataTrace = Profiler.create(false, "SkuDataForProtocol::collectData");

    /**
     * Download component for a single IDC template item; its guid is the item's guid, the same
     * value the collectors use as the key in skuToComponents and componentToSkus.
     */
    public static class IdcComponent implements DownloadComponent {
        final TemplateData.Item idcItem;

        IdcComponent(TemplateData.Item item) {
            this.idcItem = item;
        }

        @Override
        public String getGuid() {
            return idcItem.getGuid();
        }

        @Override
        public String getTypeName() {
            return "IDC";
        }

        @Override
        public Completable createTask(String skuGuid, Downloader.Source source, TaskCancelable session) {
            return IdcSync.download(Collections.singleton(idcItem), skuGuid, source, session).B();
        }
    }

    /**
     * Download component for a pattern's parsed IDC files, identified by the pattern's guid; task
     * is the Action that collectPatterns builds through PatternInsertAction.
     */
    public static class IdcFilesComponent implements DownloadComponent {
        final String guid;
        final Collection<IdcFile> idcFiles;
        final Action task;

        IdcFilesComponent(String guid, Collection<IdcFile> idcFiles, Action task) {
            this.guid = guid;
            this.idcFiles = idcFiles;
            this.task = task;
        }

        static SingleSource downloadIdcFile(IdcFilesComponent component, Downloader.Source source, IdcFile idcFile) {
            // Fetches one file under the component's guid rather than a SKU guid, with the shared
            // download transformer applied.
            return IdcFile.download(component.guid, idcFile, source).a(DownloadTransforms.transformer()).d();
        }

        @Override
        public String getTypeName() {
            return "IDC files";
        }

        @Override
        public String getGuid() {
            return guid;
        }

        @Override
        public Completable createTask(String skuGuid, Downloader.Source source, TaskCancelable session) {
            return Observable.fromIterable(idcFiles).p0(IdcFileDownloadFunction.get(this, source)).u0().B().x(task);
        }
    }

    /**
     * Download component for one image; its guid is the image key's id, and imageTask is the
     * consumer meant for the downloaded file.
     */
    public static class ImageComponent implements DownloadComponent {
        final ImageSync.Key imageKey;
        final Consumer<File> imageTask;

        ImageComponent(ImageSync.Key key, Consumer<File> task) {
            this.imageKey = key;
            this.imageTask = task;
        }

        static File firstFile(List list) {
            return (File) list.get(0);
        }

        @Override
        public String getTypeName() {
            return "image";
        }

        @Override
        public String getGuid() {
            return this.imageKey.getId();
        }

        @Override
        public Completable createTask(String string, Downloader.Source source, TaskCancelable session) {
            return Single.g(ImageSync.download(Collections.singleton(imageKey), source, session)).J(FirstFileFunction.get()).m(imageTask).B();
        }
    }

    /**
     * Unit of download work tracked per SKU; the value from getGuid is the key under which
     * skuToComponents and componentToSkus link it to SKUs.
     */
    public interface DownloadComponent {
        /**
         * Used for identifying the component.
         *
         * @return The Guid.
         */
        String getGuid();

        /**
         * Type of component, e.g. "IDC files", "image".
         *
         * @return The type name of the component.
         */
        String getTypeName();

        /**
         * Task to sync an instance of the IDC/image.
         *
         * @param skuGuid The guid of the SKU.
         *
         * @return The sync task.
         */
        Completable createTask(String skuGuid, Downloader.Source source, TaskCancelable session);
    }

    /**
     * Collects everything for the given SKUs while holding result.lock. A SKU is kept only if at
     * least one of its items produced a palette, pattern or color template; otherwise
     * ContentIssueException ends the whole call and no result is returned. All three collectors
     * run for every item before their results are ORed, so a palette match does not skip patterns
     * or colors. For example, a SKU with an empty item list throws, as does one whose only item
     * has only colors that lack metadata.
     */
    static SkuDataForProtocol fromSkus(Iterable<SkuMetadata> iterable, Configuration.ImageSource imageSource) {
        Profiler.Session trace = collectDataTrace.start();
        SkuDataForProtocol result = new SkuDataForProtocol();
        synchronized (result.lock ) {
            for ( final SkuMetadata item : iterable ) {
                final String skuGuid = item.getGuid();
                boolean hasTemplate = false;
                for ( final SkuMetadata.Item info : item.items ) {
                    final boolean hasPalette = collectPalettes(result, item, skuGuid, info);
                    final boolean hasPattern = collectPatterns(result, item, skuGuid, info);
                    final boolean hasColor = collectColors(result, item, skuGuid, info);
                    hasTemplate = hasTemplate || hasPalette || hasPattern || hasColor;
                }
                // Runs before the template check; if that check throws, result is never returned,
                // so these records are dropped with it.
                collectSkuFiles(result, item, imageSource);
                if ( ! hasTemplate ) {
                    throw new ContentIssueException("Invalid metadata for product ID=" + skuGuid);
                }
                result.skusById.put(skuGuid, item);
            }
        }
        trace.close();
        return result;
    }

    static String getThumbnailUrl(SkuMetadata.Item item) {
        return item.itemThumbnailURL;
    }

    /**
     * Builds url-keyed DownloadImage builders for one SKU from two URL sources: the SKU's item
     * list and the attr_path of every image of every SkuEntry in the room's SKU lists. Each
     * builder carries the SKU guid as reference id, which removeSkusOf later matches on, and the
     * SKU download type.
     */
    private static Multimap<String, DownloadImage.Builder> buildFileTasks(SkuMetadata item) {
        final Multimap<String, DownloadImage.Builder> result = ArrayListMultimap.create();
        final Collection<String> guids = Collections2.c(item.getItemList(), ThumbnailUrlFunction.get());
        final Collection<String> urls = new ArrayList<>();
        for ( final SkuList sku : item.info.room.skus ) {
            for ( final SkuEntry tag : sku.sku ) {
                for ( final SkuImage image : tag.image ) {
                    urls.add(image.attr_path);
                }
            }
        }
        for ( final String url : IterableUtils.concat(guids, urls) ) {
            // TextUtils.isEmpty is true for both null and "", so a blank URL from either source
            // gets no record.
            if ( TextUtils.isEmpty(url) ) {
                continue;
            }
            result.b(url, new DownloadImage.Builder().setUrl(url).setReferenceId(item.getGuid()).setType(DownloadImageDao.DownloadType.SKU));
        }
        return result;
    }

    /**
     * Builds the pattern's metadata with its files resolved through an IdcFileResolver over the
     * given map; a JSONException from that step reaches the caller. Only the skuTemplates write
     * takes result.lock, since ArrayListMultimap is not thread-safe, and the metadata work runs
     * outside it.
     */
    static void insertPatternMetadata(PatternContent pattern, SkuMetadata item, Map map, SkuDataForProtocol result,
            String skuGuid) throws JSONException {
        final TemplateData.Metadata metadata = pattern.createMetadataWithFiles(null, EffectModel.SourceType.SKU, item.getType(),
                TemplateData.DEFAULT, new IdcFileResolver(map));
        synchronized ( result.lock ) {
            result.skuTemplates.b(skuGuid, new TemplateData.Entry(metadata));
        }
    }

    /**
     * Writes the collected data in four timed steps: SKU rows plus SkuCache, template entries,
     * SKU-template mappings, then image download records. Builders in fileTasks are built only
     * here, so a path and size set earlier by setDownloadedFile end up in the stored record. It
     * takes no lock itself and fetches a writable database for each row.
     */
    static void writeToDb(SkuDataForProtocol data) {
        final Profiler.Session stepsTrace = insertStep5Trace.start();
        final Profiler.Session step1Trace = insertStep1Trace.start();
        for ( final SkuMetadata sku : data.skusById.values() ) {
            SkuDao.insert(Databases.getWritable(), sku);
            SkuCache.put(sku);
        }
        step1Trace.close();
        final Profiler.Session step2Trace = insertStep2Trace.start();
        for ( final TemplateData.Entry entry : data.skuTemplates.i() ) {
            TemplateData.insert(entry);
        }
        step2Trace.close();
        final Profiler.Session step3Trace = insertStep3Trace.start();
        for ( final Map.Entry<String, String> entry : data.guidToSku.l() ) {
            SkuTemplateDao.insert(Databases.getWritable(), new SkuTemplateMapping(entry.getKey(), entry.getValue()));
        }
        step3Trace.close();
        final Profiler.Session step4Trace = insertStep4Trace.start();
        for ( final DownloadImage.Builder builder : data.fileTasks.i() ) {
            DownloadImageDao.INSTANCE.insert(Databases.getWritable(), builder.build());
        }
        step4Trace.close();
        stepsTrace.close();
    }

    /**
     * Used for the FILE image source: each URL with no DownloadImage row yet gets an
     * ImageComponent, while URLs that already have rows get none; the builders of every URL still
     * join fileTasks.
     */
    private static void registerFileComponents(SkuDataForProtocol result, SkuMetadata item) {
        final Multimap<String, DownloadImage.Builder> tasks = buildFileTasks(item);
        for ( final String url : tasks.p() ) {
            final Collection<DownloadImage.Builder> queries = tasks.f(url);
            final List<DownloadImage> existing = DownloadImageDao.INSTANCE.getByUrl(Databases.getReadable(), url);
            if ( existing.isEmpty() ) {
                final ImageComponent component = createComponent(result, url);
                // The guard on componentToSkus keeps one component per image guid, so a second SKU
                // sharing an image already claimed does not add another.
                if ( ! result.componentToSkus.e(component.getGuid())) {
                    result.skuToComponents.b(item.getGuid(), component.getGuid());
                    result.componentToSkus.b(component.getGuid(), item.getGuid());
                    result.pendingComponents.add(component);
                }
            }
            result.fileTasks.g(url, queries);
        }

    }

    /**
     * Only Configuration.ImageSource.FILE creates image download components; any other source only
     * records builders, so its images add nothing to skuToComponents.
     */
    private static void collectSkuFiles(SkuDataForProtocol result, SkuMetadata item, Configuration.ImageSource imageSource) {
        if ( imageSource == Configuration.ImageSource.FILE ) {
            registerFileComponents(result, item);
            return;
        }

        final Multimap<String, DownloadImage.Builder> tasks = buildFileTasks(item);
        for ( final Map.Entry<String, DownloadImage.Builder> entry : tasks.l() ) {
            result.fileTasks.b(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Sets the absolute path and length on every builder waiting for url; File.length yields 0 for
     * a file that does not exist.
     */
    static void setDownloadedFile(SkuDataForProtocol data, String url, File file) {
        for ( final DownloadImage.Builder builder : data.fileTasks.f(url) ) {
            builder.setFilePath(file.getAbsolutePath()).setFileSize(file.length());
        }
    }

    /**
     * True on the first mask whose attr_obb_path has the extension obb in any letter case, such as
     * "OBB"; a null path makes new File throw NullPointerException, which the catch in
     * collectPatterns logs.
     */
    private static boolean hasObbFile (final PatternContent pattern) {
        for ( final PatternContent.PatternMask item : pattern.pattern_mask ) {
            for ( final PatternContent.Mask mask : item.mask ) {
                if ( "obb".equalsIgnoreCase(FileUtils.getExtension(new File(mask.attr_obb_path)))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs inside the fromSkus lock and takes none itself. Each palette whose metadata exists for
     * this SKU type adds one template entry and an IdcComponent per metadata item, bar the skip
     * noted below; palettes without metadata are passed over. Returns true if any palette had
     * metadata, and a null palettes list counts as empty.
     */
    private static boolean collectPalettes(SkuDataForProtocol result, final SkuMetadata item, final String skuGuid, final SkuMetadata.Item info) {
        boolean hasPalette = false;
        for ( final PaletteContent paletteGuid : CollectionUtils.nullToEmptyList(info.info.itemContent.palettes) ) {
            final Optional<TemplateData.Metadata> metadata = paletteGuid.findMetadata(item.getType(), EffectModel.SourceType.SKU);
            if ( ! metadata.isPresent()) {
                continue;
            }

            hasPalette = true;
            final TemplateData.Metadata palette = metadata.get();
            result.skuTemplates.b(skuGuid, new TemplateData.Entry(palette));

            for ( final TemplateData.Item item2 : palette.itemMap.values() ) {
                // The palette's own item is skipped unless the feature type uses the content zip.
                if ( isNotSkuFeatureType(item) && paletteGuid.attr_guid.equals(item2.getGuid()) ) {
                    continue;
                }
                result.skuToComponents.b(skuGuid, item2.getGuid());
                result.componentToSkus.b(item2.getGuid(), skuGuid);
                result.guidToSku.b(item2.getGuid(), skuGuid);
                // IdcComponent does not override equals, so each pass adds a separate member to
                // pendingComponents even when the same guid was added before.
                result.pendingComponents.add(new IdcComponent(item2));
            }
        }
        return hasPalette;
    }

    /**
     * Colors only add template entries and never create download components, so a SKU whose items
     * hold only colors ends up in getSkuIdsWithoutComponents unless its images add components.
     */
    private static boolean collectColors(SkuDataForProtocol result, final SkuMetadata item, final String skuGuid, final SkuMetadata.Item info) {
        boolean hasColor = false;

        for ( final ColorContent colorId : CollectionUtils.nullToEmptyList(info.info.itemContent.colors) ) {
            final Optional<TemplateData.Metadata> metadata = colorId.toMetadata(item.getType(), EffectModel.SourceType.SKU);
            if ( ! metadata.isPresent() ) {
                continue;
            }

            hasColor = true;
            final TemplateData.Metadata color = metadata.get();
            result.skuTemplates.b(skuGuid, new TemplateData.Entry(color));

        }
        return hasColor;
    }

    /**
     * Maps the SKU type to a BeautyFeature and asks whether that feature uses the content zip;
     * collectPalettes and collectPatterns branch on the answer.
     */
    private static boolean isSkuFeatureType(final SkuMetadata sku) {
        return TemplateFeatures.usesContentZip(BeautyFeature.valueOfSkuFeatureType(sku.getType()));
    }

    /**
     * One try spans every pattern of the item, so any Throwable is logged and ends the remaining
     * patterns; hasPattern is set only after createMetadata returns, so a failure on the first
     * pattern leaves it false.
     */
    private static boolean collectPatterns(SkuDataForProtocol result, final SkuMetadata item, final String skuGuid, final SkuMetadata.Item info) {
        boolean hasPattern = false;
        try {
            for (final PatternContent pattern : CollectionUtils.nullToEmptyList(info.info.itemContent.patterns)) {
                final TemplateData.Metadata template = pattern.createMetadata(EffectModel.SourceType.SKU, item.getType(), TemplateData.DEFAULT);
                hasPattern = true;
                // hasObb is true when the feature uses the content zip and no mask is an .obb
                // file; then the pattern's files are parsed against the CONTENT_ZIP path for the
                // SKU's content id and fetched as one IdcFilesComponent.
                final boolean hasObb = isSkuFeatureType(item) && ! hasObbFile(pattern);
                if (hasObb) {
                    final Map<String, IdcFile> idcFiles = IdcFile.parse(pattern, SkuDownloads.buildFilePath(item.getContentId(), SkuDownloads.DownloadType.CONTENT_ZIP));
                    final DownloadComponent component = new IdcFilesComponent(
                            pattern.attr_guid,
                            idcFiles.values(),
                            PatternInsertAction.get(pattern, item, idcFiles, result, skuGuid)
                    );
                    result.skuToComponents.b(skuGuid, component.getGuid());
                    result.componentToSkus.b(component.getGuid(), skuGuid);
                    result.pendingComponents.add(component);
                }

                for (final TemplateData.Item subItem : template.itemMap.values()) {
                    // The pattern's own item is covered by the IDC files component.
                    if ( hasObb && pattern.attr_guid.equals(subItem.getGuid()) ) {
                        continue;
                    }
                    result.skuTemplates.b(skuGuid, new TemplateData.Entry(template));
                    result.skuToComponents.b(skuGuid, subItem.getGuid());
                    result.componentToSkus.b(subItem.getGuid(), skuGuid);
                    result.guidToSku.b(subItem.getGuid(), skuGuid);
                    result.pendingComponents.add(new IdcComponent(subItem));
                }
            }
        } catch (Throwable ex) {
            Logger.error("SkuDataForProtocol", "[collectData] parse pattern failed. skuId=" + skuGuid, ex);
        }
        return hasPattern;
    }

    private static boolean isNotSkuFeatureType(final SkuMetadata sku) {
        return ! isSkuFeatureType(sku);
    }

    /**
     * Guards the Guava multimaps, which are not thread-safe, and consumedSkuIds; every instance
     * method, and fromSkus, holds it while touching the shared tables.
     */
    private final Object lock = new Object();

    final Map<String, SkuMetadata> skusById = new ConcurrentHashMap<>();
    final Multimap<String, TemplateData.Entry> skuTemplates = ArrayListMultimap.create();

    /**
     * Filled by the collectors in matching pairs: SKU guid to component guid here, and the reverse
     * in componentToSkus.
     */
    private final SetMultimap<String, String> skuToComponents = HashMultimap.create();
    private final SetMultimap<String, String> componentToSkus = HashMultimap.create();

    /**
     * Template item guid to the SKUs using it; writeToDb stores each pair as a SkuTemplateMapping.
     */
    final Multimap<String, String> guidToSku = HashMultimap.create();

    /**
     * Concurrent set; components is a read-only view of it, so members added later still show
     * through components.
     */
    private final Set<DownloadComponent> pendingComponents = Collections.newSetFromMap(new ConcurrentHashMap<DownloadComponent, Boolean>());
    final Set<DownloadComponent> components = Collections.unmodifiableSet(pendingComponents);

    /**
     * Image URL to the DownloadImage builders that writeToDb turns into records.
     */
    final Multimap<String, DownloadImage.Builder> fileTasks = ArrayListMultimap.create();

    /**
     * SKUs already returned by collectOrphanedSkus, so each is reported at most once.
     */
    private final Collection<String> consumedSkuIds = new HashSet<>();

    SkuMetadata getSku(final String skuId) {
        synchronized ( lock ) {
            return skusById.get(skuId);
        }
    }

    /**
     * Lists SKUs with no linked component guid and logs a warning for each, e.g. a color-only SKU
     * under a non-FILE image source.
     */
    List<String> getSkuIdsWithoutComponents() {
        synchronized ( lock ) {
            final List<String> result = new ArrayList<>();
            final Map<String, Collection<String>> map = skuToComponents.c();
            for ( final String skuId : skusById.keySet() ) {
                if ( CollectionUtils.isEmpty(map.get(skuId)) ) {
                    result.add(skuId);
                    Logger.warn("SkuDataForProtocol", "SKU contains no DownloadComponent. skuGuid=" + skuId);
                }
            }
            return result;
        }
    }

    /**
     * Each SKU linked to the component that is not yet consumed drops this guid from its component
     * set; a SKU whose set is then empty is marked consumed and returned. Example: a SKU linked
     * only to X is returned for X, and a repeat call for X skips it through consumedSkuIds.
     */
    List<String> collectOrphanedSkus(DownloadComponent component) {
        synchronized ( lock ) {
            final String guid = component.getGuid();
            final List<String> result = new ArrayList<>();
            for ( final String skuId : ImmutableSet.D(CollectionUtils.nullToEmptyCollection(componentToSkus.c(guid))).q() ) {
                if ( consumedSkuIds.contains(skuId) ) {
                    continue;
                }
                final Set<String> components = skuToComponents.a(skuId);
                components.remove(guid);
                if ( components.isEmpty() ) {
                    consumedSkuIds.add(skuId);
                    result.add(skuId);
                }
            }
            return result;
        }
    }

    /**
     * Every SKU linked to the component is removed from skusById, guidToSku and fileTasks, so
     * writeToDb writes neither it nor its mappings and image records. Returns the ids of those SKUs.
     */
    List<String> removeSkusOf (DownloadComponent component) {
        synchronized ( lock ) {
            final List<String> result = ImmutableSet.D(CollectionUtils.nullToEmptyCollection(componentToSkus.c(component.getGuid()))).q();
            for ( final String skuId : result ) {
                skuToComponents.c(skuId);
                skuTemplates.d(skuId);
                guidToSku.i().removeAll(Collections.singleton(skuId));
                for ( final Iterator<DownloadImage.Builder> it = fileTasks.i().iterator(); it.hasNext(); ) {
                    // Matches the reference id that buildFileTasks set to the SKU guid; each
                    // builder is built just to read it.
                    if ( skuId.equals(it.next().build().getReferenceId()) ) {
                        it.remove();
                    }
                }
                skusById.remove(skuId);
            }
            return result;
        }
    }

    /**
     * insertTotalTrace spans persistSkus including the wait for lock, insertStep6Trace its
     * transaction, insertStep5Trace all of writeToDb, and steps 1 to 4 the four loops in
     * writeToDb.
     */
    static final Profiler insertTotalTrace = Profiler.create(false, "SkuDataForProtocol::insertToDb::total");

    static final Profiler insertStep1Trace = Profiler.create(false, "SkuDataForProtocol::insertToDb::1");
    static final Profiler insertStep2Trace = Profiler.create(false, "SkuDataForProtocol::insertToDb::2");
    static final Profiler insertStep3Trace = Profiler.create(false, "SkuDataForProtocol::insertToDb::3");
    static final Profiler insertStep4Trace = Profiler.create(false, "SkuDataForProtocol::insertToDb::4");
    static final Profiler insertStep5Trace = Profiler.create(false, "SkuDataForProtocol::insertToDb::5");
    private static final Profiler insertStep6Trace = Profiler.create(false, "SkuDataForProtocol::insertToDb::6");

    /**
     * Runs InsertToDbRunnable as one transaction on the writable database through CursorUtils
     * while holding lock, so no other method that takes lock can change the tables mid-write.
     */
    void persistSkus() {
        // performance tracing
        final Profiler.Session totalTrace = insertTotalTrace.start();
        synchronized (lock) {
            Profiler.Session step6Tracing = insertStep6Trace.start();
            CursorUtils.runInTransaction(Databases.getWritable(), InsertToDbRunnable.get(this));
            step6Tracing.close();
        }
        totalTrace.close();
    }
}
