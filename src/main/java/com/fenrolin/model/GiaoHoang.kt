package com.fenrolin.model

/**
 * The id parameter is not stored. The other parameters are copied into the properties below.
 */
class GiaoHoang(id: Int, nienhieu: String, tengiaohoang: String, nhiemky: String, noisinh: String, urlimagegiaohoang: String, loilong: String) {
    val years: String = nienhieu
    val name: String = tengiaohoang
    val tenure: String = nhiemky
    val birthplace: String = noisinh
    val imageUrl: String = urlimagegiaohoang
    val motto: String = loilong
}
