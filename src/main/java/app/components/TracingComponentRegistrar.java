/*
 * Rewrites a registrar's component list so that each named component's factory runs inside a trace
 * section labelled with its name. Unnamed components pass through unchanged, and list order is
 * kept.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
  /* Creates the component inside a trace section named after it. */
  private static Object runTraced(String name, Component component, ComponentContainer container) {
    try {
      FirebaseTrace.pushTrace(name);
      return component.getFactory().create(container);
    } finally {
      // In finally, so the section is popped even when the factory throws, and pushes and pops
      // stay balanced.
      FirebaseTrace.popTrace();
    }
  }

  @Override
  public List processRegistrar(ComponentRegistrar registrar) {
    List components = new ArrayList();
    for(Component component:registrar.getComponents()) {
      String componentName = component.getName();
      if(componentName != null) {
        // Kept separately because the lambda needs an effectively final reference to the unwrapped
        // component, while component is reassigned below.
        Component original = component;
        component = component.withFactory((container) -> runTraced(componentName,original,container));
      }
      components.add(component);
    }

    return components;
  }
}
