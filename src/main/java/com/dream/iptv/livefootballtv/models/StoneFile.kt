/*
 * Mutable holder for three string values that start empty; only id may also be set to null.
 */
package com.dream.iptv.livefootballtv.models

class StoneFile {
    var id: String? = ""
    var auth_token = ""
    var build_no = ""
}
