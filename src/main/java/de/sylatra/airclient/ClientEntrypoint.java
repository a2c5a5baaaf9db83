/*
 * Fabric entry point. Fabric runs main entrypoints before client ones, so onInitialize creates the
 * single Client before onInitializeClient calls its init. getClient backs Client.instance().
 */
package de.sylatra.airclient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientEntrypoint implements ModInitializer, ClientModInitializer {

    private static Client client;
    public static final String MOD_ID = "airclient";
    public static final Logger LOGGER = LoggerFactory.getLogger(ClientEntrypoint.MOD_ID);

    @Override
    public void onInitialize() {
        ClientEntrypoint.client = new Client();
    }

    @Override
    public void onInitializeClient() {
        ClientEntrypoint.LOGGER.info("Initializing");
        ClientEntrypoint.client.init();
        ClientEntrypoint.LOGGER.info("Initialized!");
    }

    protected static Client getClient() {
        return ClientEntrypoint.client;
    }

}
