package com.selrelor.usercenter.lib.tools

import com.alibaba.fastjson.JSON
import com.selrelor.protocol.schema.UCSchemas

/**
 * Holds the user center's dynamic config ("uc_dynamic_config" of the dynamic init response):
 * the login page's agreement text and background images and the route that login opens.
 */
object DynamicConfigManager {
    private var config = DynamicConfig()

    /** Parses the config's JSON text; text that is empty or not a config keeps the last one. */
    fun store(json: String?) {
        if (json.isNullOrEmpty()) {
            return
        }
        try {
            JSON.parseObject(json, DynamicConfig::class.java)?.let { config = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getConfig(): DynamicConfig = config

    /** The route that opens login: the config's, else the login page. */
    fun getLoginScheme(): String = config.loginScheme?.takeIf { it.isNotEmpty() } ?: UCSchemas.UC_LOGIN
}

class DynamicConfig {
    var agreementText: String? = null
    /** Login page background image by platform ("android"). */
    var loginImages: Map<String, String> = emptyMap()
    /** Preferred-login page background image by platform ("android"). */
    var authLoginImage: Map<String, String> = emptyMap()
    var loginScheme: String? = null
}
