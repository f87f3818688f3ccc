package com.bridaren.shared;

/** The backend environments that the About screen's switch offers. */
public enum EnvType {
    ENV_PROD,
    ENV_STAGE,
    ENV_QA
}
