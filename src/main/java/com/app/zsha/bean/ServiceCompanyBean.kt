package com.app.zsha.bean

/** A nearby service company (legal, finance, IP, accounting) as the service-company list returns it. */
data class ServiceCompanyBean(
        var store_id: String? = null,
        var store_name: String? = null,
        var company_id: String? = null,
        var logo: String? = null,
        var address: String? = null,
        var description: String? = null)
