package com.valnodor.digital.cybelia.di.provider;

import cybelia.CybeliaComponent;

/**
 * Implemented by the application: hands the customer-photo screens their component.
 */
public interface CybeliaComponentProvider {
    CybeliaComponent getCybeliaComponent();
}
