package app.components;

import app.registry.ComponentLookup;
import app.registry.RegisteredComponent;
import app.registry.RegistrarProcessor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements RegistrarProcessor {
  /* Creates the component inside a trace section named after it. */
  private static Object runTraced(String name, RegisteredComponent component, ComponentLookup container) {
    // pop runs in finally, so a factory that throws still closes its trace section.
    try {
      ComponentTrace.push(name);
      return component.getFactory().create(container);
    } finally {
      ComponentTrace.pop();
    }
  }

  @Override
  public List process(ComponentRegistrar registrar) {
    List components = new ArrayList();
    for(RegisteredComponent component:(List<RegisteredComponent>) registrar.getComponents()) {
      String componentName = component.getName();
      // Unnamed components keep their original factory; only named ones are wrapped.
      if(componentName != null) {
        // Separate copy for the lambda: component is reassigned below, so it cannot be captured.
        RegisteredComponent original = component;
        component = component.withFactory((container) -> runTraced(componentName,original,container));
      }
      // Output keeps the registrar's order and count.
      components.add(component);
    }

    return components;
  }
}
