package com.fenrolin.model

fun fetchFeed3(model: MainViewModel, url: String) {

    val task = model.RequestJsonOnlinePhutCauNguyen()
    task.execute(url)
}
