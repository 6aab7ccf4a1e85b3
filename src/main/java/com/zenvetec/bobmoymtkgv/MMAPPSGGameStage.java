package com.zenvetec.bobmoymtkgv;

/** The play screen of the other markets; its caller hands it no market type. */
public class MMAPPSGGameStage extends ZENVETECGameStage {
}
