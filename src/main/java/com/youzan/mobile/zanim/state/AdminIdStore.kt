package com.youzan.mobile.zanim.state

/**
 * The admin id that the auth answer carries ("" when it has none).
 */
object AdminIdStore {
    @Volatile
    private var adminId: String = ""

    fun setAdminId(adminId: String) {
        this.adminId = adminId
    }
}
