// Stand-in for the gzuliyujiang Android_CN_OAID library (not served): the result callback.
package com.github.gzuliyujiang.oaid;

public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
