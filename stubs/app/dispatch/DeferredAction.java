// Stand-in for a surface processor's deferred action.
package app.dispatch;

public interface DeferredAction {
    void perform();
}
