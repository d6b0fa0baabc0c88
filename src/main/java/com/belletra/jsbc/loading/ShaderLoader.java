/*
 * Resolves shader source names to asset files: a name containing "Fragment" has ".src" replaced by
 * ".frag", any other by ".vert", and the result is appended to "shader" with no separator, so
 * "/myFragment.src" opens "shader/myFragment.frag". The file is read as text and its stream
 * closed.
 */
package com.belletra.jsbc.loading;

import android.content.res.AssetManager;

import com.threed.jpct.Loader;
import com.threed.jpct.ShaderLocator;

import java.io.IOException;
import java.io.InputStream;

/**
 * shader文件加载
 */
public final class ShaderLoader extends ShaderLocator {
    private AssetManager assets;

    public ShaderLoader(AssetManager assets) {
        super();
        this.assets = assets;
    }

    @Override
    public final String getShaderCode(String src) throws IOException {
        if (src.contains("Fragment")) {
            src = src.replace(".src", ".frag");
        } else {
            src = src.replace(".src", ".vert");
        }
        InputStream is = assets.open("shader" + src,
                AssetManager.ACCESS_BUFFER);
        String result = Loader.loadTextFile(is);
        is.close();

        return result;
    }
}
