/*
 * Single callback through which a ContextInitializer reports that initialization has finished.
 */
package com.belletra.f3d.components;

public interface InitCallback {
    
    public void onInitialized();

}
