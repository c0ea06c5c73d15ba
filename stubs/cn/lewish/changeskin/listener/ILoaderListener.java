// Stand-in for the changeskin library's ILoaderListener: the callbacks of SkinManager.load(path, listener).
package cn.lewish.changeskin.listener;

public interface ILoaderListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
