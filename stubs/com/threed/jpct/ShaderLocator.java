// Stand-in for jPCT-AE's shader locator (draws nothing): gives the text of a shader file by name,
// by default from a zip held as a raw resource. The stand-in itself asks for no shader.
package com.threed.jpct;

import android.content.res.Resources;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ShaderLocator {
	private Resources resources;
	private int rawId;

	public ShaderLocator() {
	}

	public ShaderLocator(Resources resources, int rawId) {
		this.resources = resources;
		this.rawId = rawId;
	}

	public String getShaderCode(String name) throws IOException {
		ZipInputStream zip = new ZipInputStream(resources.openRawResource(rawId));
		try {
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				if (("/" + e.getName()).equals(name) || e.getName().equals(name)) {
					return Loader.loadTextFile(zip);
				}
			}
		} finally {
			zip.close();
		}
		throw new IOException("no shader " + name);
	}
}
