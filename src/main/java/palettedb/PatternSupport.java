package palettedb;

/** A pattern or texture that a palette or SKU set supports, and the SKU it belongs to. */
public final class PatternSupport {
    private final String ownerGuid;
    private final String itemGuid;
    private final String skuGuid;

    public PatternSupport(String ownerGuid, String itemGuid, String skuGuid) {
        this.ownerGuid = ownerGuid;
        this.itemGuid = itemGuid;
        this.skuGuid = skuGuid;
    }

    public String getOwnerGuid() {
        return ownerGuid;
    }

    public String getItemGuid() {
        return itemGuid;
    }

    public String getSkuGuid() {
        return skuGuid;
    }
}
