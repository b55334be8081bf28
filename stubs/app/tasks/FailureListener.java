// Stand-in for the Play services task failure listener.
package app.tasks;

public interface FailureListener {
    void onFailure(Exception failure);
}
