/*
 * Runnable that delivers one batch of conversations to a single registered conversation listener,
 * choosing the callback from an integer kind. The listener is the value of a map entry, so a
 * caller builds one task per entry of its listener map, and every task built with the same list
 * shares it. Nothing reaches the listener until run is called, for example after the task is
 * posted to another thread.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IConversationManager;

import java.util.ArrayList;
import java.util.Map;

public final class ConversationListenerTask implements Runnable {
    // Selects which listener callback is invoked
    public final int kind;
    /**
     * The entry's key is never read. Its value must be an
     * IConversationManager.IConversationListener, or run throws ClassCastException.
     */
    public final Map.Entry entry;
    /**
     * The listener gets this list as is, without a copy, so changes made to it after construction
     * are visible to the listener when the task runs.
     */
    public final ArrayList conversations;

    /**
     * The argument order differs from the field order: kind comes last here.
     */
    public ConversationListenerTask(Map.Entry entry,
            ArrayList conversations, int kind) {
        this.kind = kind;
        this.entry = entry;
        this.conversations = conversations;
    }

    @Override
    public final void run() {
        // Each case casts the entry value afresh. For example, kind 13 calls
        // onConversationInfoDelete, while kind 5 and kind 99 both end in onConversationInfoUpdate.
        // A new add or delete kind needs its own case here, because unlisted values silently
        // become updates.
        switch (this.kind) {
            case 0:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
            case 1:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
            case 2:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoAdd(
                        this.conversations);
                return;
            case 3:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
            case 4:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
            case 5:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
            case 6:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
            case 7:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoDelete(
                        this.conversations);
                return;
            case 8:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
            case 9:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
            case 10:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
            case 11:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
            case 12:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoAdd(
                        this.conversations);
                return;
            case 13:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoDelete(
                        this.conversations);
                return;
            case 14:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoAdd(
                        this.conversations);
                return;
            case 15:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
            case 16:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoDelete(
                        this.conversations);
                return;
            case 17:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
            case 18:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
            default:
                ((IConversationManager.IConversationListener) this.entry.getValue()).onConversationInfoUpdate(
                        this.conversations);
                return;
        }
    }
}
