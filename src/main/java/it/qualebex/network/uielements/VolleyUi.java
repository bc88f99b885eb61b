/*
 * Lets network code obtain a Context from a UI object without depending on its class.
 */
package it.qualebex.network.uielements;

import android.content.Context;

public interface VolleyUi {

    Context getContext();
}
