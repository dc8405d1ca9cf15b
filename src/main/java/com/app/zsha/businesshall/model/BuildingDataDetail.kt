/*
 * Holds a building-detail JSON response that Gson turns into three parallel groups named A, B and
 * store. Each group has a total area string, a total unit string and a list of entries. Each entry
 * carries its own list of company records. Gson fills everything in one pass, top to bottom,
 * matching each property to the key named in its @SerializedName. Apart from the members Kotlin
 * generates for data classes, nothing here holds logic, shared state or a required call order.
 */
package com.app.zsha.businesshall.model

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter defaults to null, so Kotlin also emits a no-argument constructor.
 * Gson uses it, so a key missing from the JSON leaves its property null instead of failing. Areas
 * and units are String?, so a JSON number such as 1250.5 arrives as the text "1250.5" and the
 * reader must parse it. A JSON object in one of those slots makes Gson throw instead. The lists
 * are List<…?>?, so both a whole list and any single element can be null when the JSON sends null
 * there.
 */
data class BuildingDataDetail(
    @SerializedName("A_total_area")
    var aTotalArea: String? = null,
    @SerializedName("A_total_list")
    var aTotalList: List<ATotal?>? = null,
    @SerializedName("A_total_unit")
    var aTotalUnit: String? = null,
    @SerializedName("B_total_area")
    var bTotalArea: String? = null,
    @SerializedName("B_total_list")
    var bTotalList: List<BTotal?>? = null,
    @SerializedName("B_total_unit")
    var bTotalUnit: String? = null,
    @SerializedName("store_total_area")
    var storeTotalArea: String? = null,
    @SerializedName("store_total_list")
    var storeTotalList: List<StoreTotal?>? = null,
    @SerializedName("store_total_unit")
    var storeTotalUnit: String? = null
) {
    /**
     * One element of A_total_list. Every field is a nullable string except company_ids (Any?) and
     * company_list. Under Gson's default settings an Any? field receives whatever JSON type
     * arrived: a String, a Double for any number, a Boolean, a list or a map. For example, a
     * company_ids of 7 reads back as 7.0, so callers must check the runtime type first. The
     * properties are var and feed the generated equals and hashCode. Changing one after using the
     * object as a hash-based key makes it unfindable there.
     */
    data class ATotal(
        @SerializedName("alternate_contact")
        var alternateContact: String? = null,
        @SerializedName("alternate_mobile")
        var alternateMobile: String? = null,
        @SerializedName("app_name")
        var appName: String? = null,
        @SerializedName("area")
        var area: String? = null,
        @SerializedName("company_ids")
        var companyIds: Any? = null,
        @SerializedName("company_list")
        var companyList: List<Company?>? = null,
        @SerializedName("floor")
        var floor: String? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("idcard")
        var idcard: String? = null,
        @SerializedName("is_newmember")
        var isNewmember: String? = null,
        @SerializedName("member_id")
        var memberId: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("phone")
        var phone: String? = null,
        @SerializedName("region")
        var region: String? = null,
        @SerializedName("time")
        var time: String? = null,
        @SerializedName("unit")
        var unit: String? = null,
        @SerializedName("unit_child")
        var unitChild: String? = null
    ) {
        /**
         * A company record inside an A entry's company_list. Many fields are Any?, including the
         * address, coordinate, logo and picture fields and ids such as city_id. Each keeps the raw
         * JSON shape, so a latitude sent as 30.5 arrives as a Double but one sent as "30.5"
         * arrives as a String. Fields typed String? take JSON strings, numbers and booleans as
         * text. Being nested here, it is a separate type from BTotal.Company and
         * StoreTotal.Company despite identical fields.
         */
        data class Company(
            @SerializedName("add_time")
            var addTime: String? = null,
            @SerializedName("address")
            var address: Any? = null,
            @SerializedName("area_code")
            var areaCode: Any? = null,
            @SerializedName("area_id")
            var areaId: Any? = null,
            @SerializedName("auth")
            var auth: String? = null,
            @SerializedName("business_hour")
            var businessHour: Any? = null,
            @SerializedName("car_places")
            var carPlaces: Any? = null,
            @SerializedName("city_id")
            var cityId: Any? = null,
            @SerializedName("company_id")
            var companyId: String? = null,
            @SerializedName("company_name")
            var companyName: String? = null,
            @SerializedName("company_pic")
            var companyPic: Any? = null,
            @SerializedName("company_pic_x")
            var companyPicX: Any? = null,
            @SerializedName("company_pic_y")
            var companyPicY: Any? = null,
            @SerializedName("creat_type")
            var creatType: String? = null,
            @SerializedName("description")
            var description: Any? = null,
            @SerializedName("district_id")
            var districtId: Any? = null,
            @SerializedName("free_car_places")
            var freeCarPlaces: String? = null,
            @SerializedName("free_places")
            var freePlaces: String? = null,
            @SerializedName("home_id")
            var homeId: String? = null,
            @SerializedName("is_car_control")
            var isCarControl: String? = null,
            @SerializedName("latitude")
            var latitude: Any? = null,
            @SerializedName("level")
            var level: String? = null,
            @SerializedName("logo")
            var logo: Any? = null,
            @SerializedName("logo_x")
            var logoX: Any? = null,
            @SerializedName("logo_y")
            var logoY: Any? = null,
            @SerializedName("longitude")
            var longitude: Any? = null,
            @SerializedName("member_id")
            var memberId: String? = null,
            @SerializedName("phone")
            var phone: Any? = null,
            @SerializedName("status")
            var status: String? = null,
            @SerializedName("store_id")
            var storeId: String? = null,
            @SerializedName("street_id")
            var streetId: Any? = null,
            @SerializedName("total_car_places")
            var totalCarPlaces: String? = null,
            @SerializedName("update_time")
            var updateTime: Any? = null,
            @SerializedName("viewcount")
            var viewcount: Any? = null
        )
    }

    /**
     * Same keys and types as ATotal, read from B_total_list, but a separate class. The generated
     * equals also checks the class, so an ATotal and a BTotal holding identical values are never
     * equal. Neither can be passed where the other is expected, so moving data between them means
     * copying each property. Its company_list is typed with BTotal.Company, not ATotal.Company.
     */
    data class BTotal(
        @SerializedName("alternate_contact")
        var alternateContact: String? = null,
        @SerializedName("alternate_mobile")
        var alternateMobile: String? = null,
        @SerializedName("app_name")
        var appName: String? = null,
        @SerializedName("area")
        var area: String? = null,
        @SerializedName("company_ids")
        var companyIds: Any? = null,
        @SerializedName("company_list")
        var companyList: List<Company?>? = null,
        @SerializedName("floor")
        var floor: String? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("idcard")
        var idcard: String? = null,
        @SerializedName("is_newmember")
        var isNewmember: String? = null,
        @SerializedName("member_id")
        var memberId: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("phone")
        var phone: String? = null,
        @SerializedName("region")
        var region: String? = null,
        @SerializedName("time")
        var time: String? = null,
        @SerializedName("unit")
        var unit: String? = null,
        @SerializedName("unit_child")
        var unitChild: String? = null
    ) {
        /**
         * Company records for a B entry, with the same thirty-four keys and types as
         * ATotal.Company. Gson maps each of the three Company classes only by its own annotations,
         * so a renamed server key has to be changed in all three. A String? field such as
         * free_places keeps a numeric value like 12 as the text "12". Comparing it numerically
         * needs an explicit conversion, which fails on blank or non-numeric text.
         */
        data class Company(
            @SerializedName("add_time")
            var addTime: String? = null,
            @SerializedName("address")
            var address: Any? = null,
            @SerializedName("area_code")
            var areaCode: Any? = null,
            @SerializedName("area_id")
            var areaId: Any? = null,
            @SerializedName("auth")
            var auth: String? = null,
            @SerializedName("business_hour")
            var businessHour: Any? = null,
            @SerializedName("car_places")
            var carPlaces: Any? = null,
            @SerializedName("city_id")
            var cityId: Any? = null,
            @SerializedName("company_id")
            var companyId: String? = null,
            @SerializedName("company_name")
            var companyName: String? = null,
            @SerializedName("company_pic")
            var companyPic: Any? = null,
            @SerializedName("company_pic_x")
            var companyPicX: Any? = null,
            @SerializedName("company_pic_y")
            var companyPicY: Any? = null,
            @SerializedName("creat_type")
            var creatType: String? = null,
            @SerializedName("description")
            var description: Any? = null,
            @SerializedName("district_id")
            var districtId: Any? = null,
            @SerializedName("free_car_places")
            var freeCarPlaces: String? = null,
            @SerializedName("free_places")
            var freePlaces: String? = null,
            @SerializedName("home_id")
            var homeId: String? = null,
            @SerializedName("is_car_control")
            var isCarControl: String? = null,
            @SerializedName("latitude")
            var latitude: Any? = null,
            @SerializedName("level")
            var level: String? = null,
            @SerializedName("logo")
            var logo: Any? = null,
            @SerializedName("logo_x")
            var logoX: Any? = null,
            @SerializedName("logo_y")
            var logoY: Any? = null,
            @SerializedName("longitude")
            var longitude: Any? = null,
            @SerializedName("member_id")
            var memberId: String? = null,
            @SerializedName("phone")
            var phone: Any? = null,
            @SerializedName("status")
            var status: String? = null,
            @SerializedName("store_id")
            var storeId: String? = null,
            @SerializedName("street_id")
            var streetId: Any? = null,
            @SerializedName("total_car_places")
            var totalCarPlaces: String? = null,
            @SerializedName("update_time")
            var updateTime: Any? = null,
            @SerializedName("viewcount")
            var viewcount: Any? = null
        )
    }

    /**
     * Entry type for store_total_list, with the same seventeen keys as ATotal and BTotal. Its
     * generated copy() is shallow: the new object shares the same companyList instance, so
     * changing a Company inside it shows through both objects. The generated toString lists every
     * property, idcard and phone included.
     */
    data class StoreTotal(
        @SerializedName("alternate_contact")
        var alternateContact: String? = null,
        @SerializedName("alternate_mobile")
        var alternateMobile: String? = null,
        @SerializedName("app_name")
        var appName: String? = null,
        @SerializedName("area")
        var area: String? = null,
        @SerializedName("company_ids")
        var companyIds: Any? = null,
        @SerializedName("company_list")
        var companyList: List<Company?>? = null,
        @SerializedName("floor")
        var floor: String? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("idcard")
        var idcard: String? = null,
        @SerializedName("is_newmember")
        var isNewmember: String? = null,
        @SerializedName("member_id")
        var memberId: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("phone")
        var phone: String? = null,
        @SerializedName("region")
        var region: String? = null,
        @SerializedName("time")
        var time: String? = null,
        @SerializedName("unit")
        var unit: String? = null,
        @SerializedName("unit_child")
        var unitChild: String? = null
    ) {
        data class Company(
            @SerializedName("add_time")
            var addTime: String? = null,
            @SerializedName("address")
            var address: Any? = null,
            @SerializedName("area_code")
            var areaCode: Any? = null,
            @SerializedName("area_id")
            var areaId: Any? = null,
            @SerializedName("auth")
            var auth: String? = null,
            @SerializedName("business_hour")
            var businessHour: Any? = null,
            @SerializedName("car_places")
            var carPlaces: Any? = null,
            @SerializedName("city_id")
            var cityId: Any? = null,
            @SerializedName("company_id")
            var companyId: String? = null,
            @SerializedName("company_name")
            var companyName: String? = null,
            @SerializedName("company_pic")
            var companyPic: Any? = null,
            @SerializedName("company_pic_x")
            var companyPicX: Any? = null,
            @SerializedName("company_pic_y")
            var companyPicY: Any? = null,
            @SerializedName("creat_type")
            var creatType: String? = null,
            @SerializedName("description")
            var description: Any? = null,
            @SerializedName("district_id")
            var districtId: Any? = null,
            @SerializedName("free_car_places")
            var freeCarPlaces: String? = null,
            @SerializedName("free_places")
            var freePlaces: String? = null,
            @SerializedName("home_id")
            var homeId: String? = null,
            @SerializedName("is_car_control")
            var isCarControl: String? = null,
            @SerializedName("latitude")
            var latitude: Any? = null,
            @SerializedName("level")
            var level: String? = null,
            @SerializedName("logo")
            var logo: Any? = null,
            @SerializedName("logo_x")
            var logoX: Any? = null,
            @SerializedName("logo_y")
            var logoY: Any? = null,
            @SerializedName("longitude")
            var longitude: Any? = null,
            @SerializedName("member_id")
            var memberId: String? = null,
            @SerializedName("phone")
            var phone: Any? = null,
            @SerializedName("status")
            var status: String? = null,
            @SerializedName("store_id")
            var storeId: String? = null,
            @SerializedName("street_id")
            var streetId: Any? = null,
            @SerializedName("total_car_places")
            var totalCarPlaces: String? = null,
            @SerializedName("update_time")
            var updateTime: Any? = null,
            @SerializedName("viewcount")
            var viewcount: Any? = null
        )
    }
}
