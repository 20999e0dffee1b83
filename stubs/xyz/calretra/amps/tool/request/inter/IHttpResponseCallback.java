package xyz.calretra.amps.tool.request.inter;

/** Stand-in for the AMPS mediation SDK (not served): the answer to one HTTP request. */
public interface IHttpResponseCallback<T> {
    void successCallback(T response);

    void failCallback(String errorCode, int errorCodeInt);
}
