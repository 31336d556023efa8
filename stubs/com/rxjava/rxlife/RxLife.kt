// Stand-in for rxlife (com.github.liujingxing.rxlife, RxJava 3): results on the main thread,
// the subscription disposed when the LifecycleOwner reaches ON_DESTROY.
package com.rxjava.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableConverter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

object RxLife {
    @JvmStatic
    fun <T : Any> toMain(owner: LifecycleOwner): ObservableConverter<T, ObservableLife<T>> =
        ObservableConverter { ObservableLife(it.observeOn(AndroidSchedulers.mainThread()), owner) }
}

class ObservableLife<T : Any>(private val upstream: Observable<T>, private val owner: LifecycleOwner) {
    fun subscribe(observer: Observer<in T>) = bound().subscribe(observer)

    fun subscribe(onNext: Consumer<in T>, onError: Consumer<in Throwable>): Disposable = bound().subscribe(onNext, onError)

    // Subscribed on the main thread: the observer is added there and removed when the stream ends or is disposed.
    private fun bound(): Observable<T> {
        var watcher: LifecycleEventObserver? = null
        return upstream.doFinally { watcher?.let { owner.lifecycle.removeObserver(it) } }.doOnSubscribe { d ->
            watcher = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) d.dispose() }
            owner.lifecycle.addObserver(watcher!!)
        }
    }
}
