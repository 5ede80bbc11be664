package sku;

/*package-private*/ class SkuConstants {
}
