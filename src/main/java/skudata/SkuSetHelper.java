package skudata;

import android.text.TextUtils;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuInfo;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetResponse;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;

import java.util.List;

import io.reactivex.Single;
import requests.Requests;

/** SKU sets: telling their guids apart, and the SKU a stored set stands for. */
public final class SkuSetHelper {
    private SkuSetHelper() {}

    public static boolean isSkuSetGuid(String guid) {
        return !TextUtils.isEmpty(guid) && !"N/A".equalsIgnoreCase(guid);
    }

    /** The stored set as a SKU of its type; throws when the set is not stored. */
    public static SkuInfo getSkuSetSku(String skuSetGuid) {
        List<SkuSet> sets = TemplateUtils.SkuSets.getSkuSets(skuSetGuid);
        if (sets.isEmpty()) {
            throw new com.renvivel.perfectlib.exceptions.SkuNotFoundException("Can't find sku set=" + skuSetGuid);
        }
        SkuSet set = sets.get(0);
        return new SkuInfo(set.getGuid(), set.getGuid(), set.getGuid(), "", set.getType(), "", 0L, "");
    }

    public static Single<List<SkuSetResponse.SkuSet>> querySkuSets(List<String> skuSetGuids, boolean containsAllReferences) {
        return new Requests.SkuSetRequest(skuSetGuids, containsAllReferences).execute().map(SkuSetResponse::getSkuSets);
    }
}
