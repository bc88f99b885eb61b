package net.gotev.uploadservice.observer.request;

/** Stand-in for the upload library, which no registry serves: the one type the app names. */
public interface RequestObserverDelegate {

    /**
     * Unlike the library, success here gets only a String, with no context or upload info.
     */
    void onSuccess(String serverResponse);

    void onError(Throwable exception);
}
