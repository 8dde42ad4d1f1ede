package com.ucweb.message;

/**
 * Stand-in for the push SDK's answer to an alias or tag binding.
 */
public interface IBindCallback {
    void onSuccess();

    void onFailure(String error, String message);
}
