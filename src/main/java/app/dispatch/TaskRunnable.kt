/*
 * Packs many deferred actions into one Runnable: kind picks a branch in run, and target is cast to
 * the type that branch expects. Two typed constructors fix kind for SampleReporter and K_2
 * targets, while the generic one takes any pairing. Branches cover surface and camera cleanup,
 * popup state, queue draining, analytics and player events, audio session setup and showing the
 * soft keyboard. Kinds above 28 all fall to the View branch.
 */
package app.dispatch

import analytics.AnalyticsDispatcher
import analytics.EventCall

import android.media.AudioManager
import android.os.HandlerThread
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.camera.core.M_2
import androidx.camera.core.T
import androidx.camera.core.b0_2
import androidx.camera.core.k0_2
import androidx.camera.core.processing.SurfaceProcessorNode.Out
import androidx.core.util.Consumer
import androidx.media3.exoplayer.D_2
import androidx.media3.exoplayer.K_2

import audio.AudioServices

import com.google.android.exoplayer2.l0_2
import com.google.android.gms.internal.mlkit_vision_barcode.D4_2
import com.google.common.collect.Iterables

import futures.CancellableFuture

import metering.SampleReporter

import playerevents.PlayerEventCall

import popup.PopupIconDelegate

import queued.QueuedTask

import surfaces.ImageSizeSupplier

import tasks.TaskQueue

import util.EmptyBytes as AppConstants
import util.SessionUpdate

import video.FrameController
import video.FrameTracker
import video.VsyncScheduler

import work.WorkQueue

/**
 * Runnable that performs one of several actions on [target]; [kind] selects the action.
 */
class TaskRunnable : Runnable {

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(target: SampleReporter?, tag: Int, first: Long, second: Long) {
        // Fixes kind at 10 so run takes the SampleReporter branch.
        kind = 10
        this.target = target
    }

    constructor(target: K_2?, tag: Int) {
        // Fixes kind at 24 so run takes the K_2 branch.
        kind = 24
        this.target = target
    }

    /**
     * kind must match target's type for the branch it selects, or the cast in run throws
     * ClassCastException.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> (target as ProcessorSurfaceOutput).close()
            1 -> {
                val manager = target as DefaultSurfaceProcessor
                // The flag is set before tryRelease so that call sees the request.
                manager.releaseRequested = true
                manager.tryRelease()
            }
            2 -> (target as k0_2).a()
            3 -> (target as DeferredAction).perform()
            4 -> (target as androidx.camera.core.impl.w_2).b()
            5 -> {
                // A null cache skips the loop; otherwise each container is disconnected and then
                // marked closed.
                val cache = (target as com.google.common.reflect.w_2).d as Out?
                if (cache != null) {
                    for (container in cache.values) {
                        D4_2.a()
                        container.disconnect()
                        container.closed = true
                    }
                }
            }
            6 -> (target as PopupIconDelegate).releaseState(true)
            7 -> {
                val delegate = target as PopupIconDelegate
                // The popup showing state is read once, passed to releaseState and stored in
                // wasPopupShowing so both agree.
                val onUiThread = delegate.view.isPopupShowing
                delegate.releaseState(onUiThread)
                delegate.wasPopupShowing = onUiThread
            }
            8 -> (target as HandlerThread).quit()
            9 -> (target as WorkQueue).drain()
            10 -> {
                val dispatcher = (target as SampleReporter).dispatcher
                val periodQueue = dispatcher.periodQueue
                // Uses the last queued period, or none when the queue is empty.
                dispatcher.sendEvent(dispatcher.eventTime(
                    if (!periodQueue.periods.isEmpty())
                        Iterables.getLast(periodQueue.periods)
                    else null
                ), 1006, EventCall(25))
            }
            11 -> (target as FrameController).frameSink.flush()
            12 -> (target as FrameTracker).pendingCount--
            13 -> {
                val scheduler = target as VsyncScheduler
                // The scheduler posts itself as the vsync callback.
                scheduler.choreographer.postVsyncCallback(scheduler)
            }
            // Runs queued tasks front first until pending is empty or current is set. Each task is
            // removed only after its run returns, so if it sets current the loop stops; for
            // example with pending [A, B], A setting current leaves [B].
            14 -> while (true) {
                val queue = target as TaskQueue
                val pending = queue.pending
                if (pending.isEmpty() || queue.current != null) {
                    return
                }
                (pending[0] as QueuedTask).source.run()
                pending.removeAt(0)
            }
            15 -> {
                val dispatcher = target as AnalyticsDispatcher
                // The event is sent before any holder is marked released.
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1028, EventCall(24))
                val listenerSet = dispatcher.listeners
                val holders = listenerSet.holders
                for (holder in holders) {
                    holder.released = true
                    // Only holders with pending flags get onIterationFinished, with their built
                    // flags, before the holder list is cleared.
                    if (holder.pending) {
                        val flags = holder.flags.build()
                        val listener = holder.listener
                        listenerSet.finishedCallback.onIterationFinished(listener, flags)
                    }
                }
                holders.clear()
                // The set itself is marked released after its holders are cleared.
                listenerSet.released = true
            }
            16 -> {
                val imageSizeSupplier = target as ImageSizeSupplier
                val surface = imageSizeSupplier.surface
                // Listeners hear null only when a surface exists.
                if (surface != null) {
                    for (listener in imageSizeSupplier.listeners) {
                        listener.a.A0(null)
                    }
                }
                imageSizeSupplier.surfaceTexture?.release()
                surface?.release()
                // Nulling both fields after release makes a repeated run release nothing.
                imageSizeSupplier.surfaceTexture = null
                imageSizeSupplier.surface = null
            }
            17 -> androidx.camera.camera2.internal.compat.f_2.a(
                (target as androidx.camera.camera2.internal.compat.w_2).b
            )
            18 -> {
                val analyzer = target as M_2
                // Under the lock on u, v is cleared before f gets it, so a stored value is passed
                // on once.
                synchronized(analyzer.u) {
                    analyzer.w = null
                    val image: T? = analyzer.v
                    if (image != null) {
                        analyzer.v = null
                        analyzer.f(image)
                    }
                }
            }
            19 -> (target as b0_2).n()
            20 -> (target as androidx.camera.camera2.internal.u_2).a()
            21 -> (target as androidx.camera.camera2.internal.s).a()
            22 -> (target as CancellableFuture).cancel(true)
            23 -> {
                val player = target as D_2
                val label = AppConstants.label
                val generated = AudioServices.audioManager(player.e).generateAudioSessionId()
                // AudioManager.ERROR from generateAudioSessionId is stored as 0.
                val audioSessionId: Int = if (generated == AudioManager.ERROR) 0 else generated
                val session = player.C
                session.audioSessionId = audioSessionId
                val update = SessionUpdate(session, audioSessionId, 0)
                val wrapper = session.handler
                // The update is posted only while the handler's looper thread is alive; otherwise
                // the session keeps the new id but no update is sent.
                if (wrapper.handler.looper.thread.isAlive) {
                    wrapper.post(update)
                }
            }
            24 -> {
                val stats = (target as K_2).w
                stats.sendEvent(stats.currentEventTime(), 1034, PlayerEventCall(14))
            }
            25 -> (target as androidx.core.view.MultiRoleHelper).z()
            26 -> (target as Consumer<Any?>).accept(androidx.window.layout.i_2(emptyList()))
            27 -> (target as l0_2).b()
            28 -> (target as com.google.android.exoplayer2.source.hls.l_2).n()
            else -> {
                val view = target as View
                // When no InputMethodManager is returned nothing happens; SHOW_IMPLICIT requests
                // the keyboard as not explicitly asked for by the user.
                view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
