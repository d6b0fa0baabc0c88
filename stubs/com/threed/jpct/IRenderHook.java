// Stand-in for jPCT-AE's render hook (draws nothing): called around drawing an object; as nothing
// is drawn, the stand-in never calls it.
package com.threed.jpct;

public interface IRenderHook {
	void a();

	void b();
}
