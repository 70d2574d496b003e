/* Stand-in for Fabric's Kit, what Fabric.Builder.kits takes. See Fabric. */
package io.fabric.sdk.android;

public abstract class Kit {
}
