package app.di;

/**
 * Root component that fills the fields of com.ixrito.app.Application.
 */
public interface IxritoAppComponent {

    /**
     * Sets the application's executors and activity injector.
     */
    void inject(com.ixrito.app.Application ixritoApplication);

    interface IxritoAppComponentBuilder {

        /**
         * Required. DaggerAppComponent's builder throws IllegalStateException from build() if this
         * was never called.
         */
        IxritoAppComponentBuilder setApplication(android.app.Application application);

        IxritoAppComponent build();
    }

}
