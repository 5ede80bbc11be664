package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's REST backend: the catalogue query. It reads the parameters
 * that the app's product lists send (filter[brand], filter[category], filter[product_group],
 * filter[landing_page] (a variant-selection page keeps its own variants), filter[long_tail_keyword], filter[search] or query, where[brand|category|others|min_price|max_price|stock],
 * where[filter_type]..., min_price/max_price, sort) and filters and sorts products or variants.
 *
 * Brands and categories are named by id or slug, several joined by commas; a category also takes
 * in the categories below it. where[min_price]/where[max_price] are in cents (the app sends the
 * price times 100), min_price/max_price in whole currency units. sort names sales, rating, newest
 * (best first) or price, name (lowest first); a leading '-' reverses it. where[others] takes
 * "sale", "new-arrivals" or a product group slug.
 */
final class Catalogue {
    static final List<String> OTHER_FILTERS = List.of("sale", "new-arrivals", "bestsellers");

    private final Store store;

    Catalogue(Store store) {
        this.store = store;
    }

    private static List<String> csv(String value) {
        if (value == null || value.isBlank()) return List.of();
        List<String> out = new ArrayList<>();
        for (String s : value.split(",")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    private static String first(Map<String, String> q, String... keys) {
        for (String k : keys) {
            String v = q.get(k);
            if (v != null && !v.isBlank()) return v;
        }
        return null;
    }

    static String term(Map<String, String> q) {
        return first(q, "query", "filter[search]", "filter[query]", "q");
    }

    private static Integer cents(Map<String, String> q, String centsKey, String unitsKey) {
        try {
            String c = first(q, centsKey);
            if (c != null) return (int) Math.round(Double.parseDouble(c));
            String u = first(q, unitsKey);
            if (u != null) return (int) Math.round(Double.parseDouble(u) * 100);
        } catch (NumberFormatException e) {
            throw ApiError.invalid(centsKey, "The price filter is not a number.");
        }
        return null;
    }

    boolean matchesTerm(Store.Product p, String term) {
        if (term == null) return true;
        Store.Brand b = store.brands.get(p.brand);
        StringBuilder text = new StringBuilder(p.name).append(' ').append(p.description).append(' ')
                .append(b == null ? "" : b.name);
        for (Integer c : p.categories) {
            Store.Category cat = store.categories.get(c);
            if (cat != null) text.append(' ').append(cat.label);
        }
        for (Store.Variant v : p.variants) text.append(' ').append(v.name).append(' ').append(v.sku);
        String hay = text.toString().toLowerCase(Locale.ROOT);
        for (String word : term.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!hay.contains(word)) return false;
        }
        return true;
    }

    /** The product-level filters: everything but price, stock and filter values. */
    private boolean matchesProduct(Store.Product p, Map<String, String> q) {
        List<String> brands = csv(first(q, "where[brand]", "filter[brand]"));
        if (!brands.isEmpty()) {
            Store.Brand b = store.brands.get(p.brand);
            boolean any = false;
            for (String s : brands) if (b != null && (s.equals(String.valueOf(b.id)) || s.equalsIgnoreCase(b.slug))) any = true;
            if (!any) return false;
        }
        List<String> cats = csv(first(q, "where[category]", "filter[category]"));
        if (!cats.isEmpty()) {
            Set<Integer> wanted = new LinkedHashSet<>();
            for (String s : cats) {
                Store.Category c = store.category(s);
                if (c != null) wanted.addAll(store.categoryTree(c.id));
            }
            boolean any = false;
            for (Integer c : p.categories) if (wanted.contains(c)) any = true;
            if (!any) return false;
        }
        String group = first(q, "filter[product_group]");
        if (group != null && !p.groups.contains(group)) return false;
        for (String other : csv(first(q, "where[others]"))) {
            boolean ok = "sale".equals(other) || "on-sale".equals(other) ? Store.onSale(p) : p.groups.contains(other);
            if (!ok) return false;
        }
        String landing = first(q, "filter[landing_page]");
        if (landing != null) {
            Store.LandingPage lp = store.landingPage(landing);
            if (!p.landingPages.contains(landing) && (lp == null || !lp.products.contains(p.id) && lp.variants.isEmpty())) return false;
        }
        String keyword = first(q, "filter[long_tail_keyword]");
        if (keyword != null && !matchesTerm(p, keyword.replace('-', ' '))) return false;
        return matchesTerm(p, term(q));
    }

    /** The variant-level filters: price, stock and filter values (where[filter_type]...). */
    private boolean matchesVariant(Store.Variant v, Map<String, String> q) {
        Integer min = cents(q, "where[min_price]", "min_price");
        Integer max = cents(q, "where[max_price]", "max_price");
        if (min != null && v.price < min) return false;
        if (max != null && v.price > max) return false;
        String stock = first(q, "where[stock]", "filter[stock]");
        if (stock != null && ("true".equals(stock) || "in_stock".equals(stock)) && v.stock <= 0) return false;
        Store.LandingPage lp = store.landingPage(first(q, "filter[landing_page]"));
        if (lp != null && !lp.variants.isEmpty() && !lp.variants.contains(v.id)) return false;
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!e.getKey().startsWith("where[filter_type]") || e.getValue() == null) continue;
            boolean any = false;
            for (String s : csv(e.getValue())) {
                for (Integer id : v.filterValues) {
                    Store.FilterValue fv = store.filterValues.get(id);
                    if (s.equals(String.valueOf(fv.id)) || s.equalsIgnoreCase(fv.value)) any = true;
                }
            }
            if (!any) return false;
        }
        return true;
    }

    List<Store.Product> products(Map<String, String> q) {
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : store.products.values()) {
            if (!matchesProduct(p, q)) continue;
            boolean anyVariant = false;
            for (Store.Variant v : p.variants) if (matchesVariant(v, q)) anyVariant = true;
            if (anyVariant) out.add(p);
        }
        out.sort(productOrder(q.get("sort")));
        return out;
    }

    List<Store.Variant> variants(Map<String, String> q) {
        List<Store.Variant> out = new ArrayList<>();
        for (Store.Product p : products(q)) {
            for (Store.Variant v : p.variants) if (matchesVariant(v, q)) out.add(v);
        }
        String sort = q.get("sort");
        if (sort != null && sort.replace("-", "").equals("price")) {
            Comparator<Store.Variant> byPrice = Comparator.comparingInt(v -> v.price);
            out.sort(sort.startsWith("-") ? byPrice.reversed() : byPrice);
        }
        return out;
    }

    private static Comparator<Store.Product> productOrder(String sort) {
        String key = sort == null || sort.isBlank() ? "sales" : sort.trim();
        boolean reverse = key.startsWith("-");
        if (reverse) key = key.substring(1);
        Comparator<Store.Product> c;
        switch (key) {
            case "price":
                c = Comparator.comparingInt(p -> Store.featured(p).price);
                break;
            case "name":
                c = Comparator.comparing(p -> p.name.toLowerCase(Locale.ROOT));
                break;
            case "rating":
                c = Comparator.<Store.Product>comparingDouble(p -> p.rating).reversed();
                break;
            case "newest":
            case "new":
            case "created_at":
            case "published_at":
                c = Comparator.<Store.Product, String>comparing(p -> p.createdAt).reversed();
                break;
            default:
                c = Comparator.<Store.Product>comparingInt(p -> p.sales).reversed();
        }
        return reverse ? c.reversed() : c;
    }

    /** Facets of the products that the query finds: brands, categories, filter values, price range (in cents). */
    static final class Facets {
        final Set<Store.Brand> brands = new LinkedHashSet<>();
        final Set<Store.Category> categories = new LinkedHashSet<>();
        final java.util.Map<Store.FilterType, List<Store.FilterValue>> filterValues = new java.util.LinkedHashMap<>();
        final List<String> others = new ArrayList<>();
        int minPrice, maxPrice;
    }

    Facets facets(Map<String, String> q) {
        Facets f = new Facets();
        int min = Integer.MAX_VALUE, max = 0;
        Set<String> others = new LinkedHashSet<>();
        for (Store.Product p : products(q)) {
            Store.Brand b = store.brands.get(p.brand);
            if (b != null) f.brands.add(b);
            for (Integer c : p.categories) {
                Store.Category cat = store.categories.get(c);
                if (cat != null) f.categories.add(cat);
            }
            if (Store.onSale(p)) others.add("sale");
            others.addAll(p.groups);
            for (Store.Variant v : p.variants) {
                min = Math.min(min, v.price);
                max = Math.max(max, v.price);
                for (Integer id : v.filterValues) {
                    Store.FilterValue fv = store.filterValues.get(id);
                    List<Store.FilterValue> list = f.filterValues.computeIfAbsent(store.filterTypeOfValue.get(id), k -> new ArrayList<>());
                    if (!list.contains(fv)) list.add(fv);
                }
            }
        }
        for (String o : OTHER_FILTERS) if (others.contains(o)) f.others.add(o);
        f.minPrice = min == Integer.MAX_VALUE ? 0 : min;
        f.maxPrice = max;
        return f;
    }

    List<Store.Brand> brandsMatching(String term) {
        List<Store.Brand> out = new ArrayList<>();
        if (term == null) return out;
        for (Store.Brand b : store.brands.values()) if (containsAll(b.name, term)) out.add(b);
        return out;
    }

    List<Store.Category> categoriesMatching(String term) {
        List<Store.Category> out = new ArrayList<>();
        if (term == null) return out;
        for (Store.Category c : store.categories.values()) if (containsAll(c.label, term)) out.add(c);
        return out;
    }

    private static boolean containsAll(String text, String term) {
        String hay = text.toLowerCase(Locale.ROOT);
        return Arrays.stream(term.toLowerCase(Locale.ROOT).trim().split("\\s+")).allMatch(hay::contains);
    }
}
