/*
 * Bundles stores, areas, store classes and sort options; the last three match the popup adapters'
 * item types.
 */
package com.app.zsha.city.bean;

import java.util.List;

public class NearbyIndex {
    public List<StoreInfo> store_list;
    public List<Area> area;
    public List<StoreClasses> store_class;
    public List<SortInfo> order;
}
