/*
 * Mutable holder of a loading flag and a message. isShow reads the same loading field that the
 * constructor and setLoading write, so it has no show state of its own.
 */
package app.base.lib.model;

/**
 * 加载状态：是否显示加载框与提示信息
 */
public class BaseView {
    public boolean loading;
    public String message;

    public BaseView(boolean loading, String message) {
        this.loading = loading;
        this.message = message;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isShow() {
        return loading;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
