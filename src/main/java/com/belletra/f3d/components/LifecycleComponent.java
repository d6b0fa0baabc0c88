/*
 * Base for parts that receive start and stop lifecycle notifications.
 */
package com.belletra.f3d.components;

public abstract class LifecycleComponent {

    public abstract void onStart();

    public abstract void onStop();

}
