/*
 * Groups the callback shapes that asynchronous SDK calls report through: one result, or one page
 * of a list with a flag for the last page, each with an int error path.
 */
package com.raldazo.im;

import java.util.List;

/**
 * The SDK's shared callback types and constants.
 */
public final class JIMConst {

    public interface IResultCallback<T> {
        void onSuccess(T data);

        void onError(int errorCode);
    }

    public interface IResultListCallback<T> {
        void onSuccess(List<T> list, boolean isFinished);

        void onError(int errorCode);
    }

    /** Which way a page of messages goes from its start time. */
    public enum PullDirection {
        NEWER,
        OLDER
    }
}
