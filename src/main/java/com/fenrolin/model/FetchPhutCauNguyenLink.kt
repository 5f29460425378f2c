/*
 * Starts a new RequestJsonOnlinePhutCauNguyen for url; the link it extracts reaches
 * linkPhutCauNguyen.
 */
package com.fenrolin.model

fun fetchPhutCauNguyenLink(model: MainViewModel, url: String) {

    val task = model.RequestJsonOnlinePhutCauNguyen()
    task.execute(url)
}
