/*
 * Receives the result map of a function dispatched through the enum overload of callFunction,
 * which takes this callback.
 */
package com.oblelio.fusionsdk.inf;

import java.util.Map;

public interface IFusionsdkCallFunctionCallback {

    void onCallFunctionCallback(Map<String, Object> map);

}
