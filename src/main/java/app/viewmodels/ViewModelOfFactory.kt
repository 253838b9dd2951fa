/*
 * Adapts an eight-argument ViewModel constructor function to Koin's (Scope, ParametersHolder) ->
 * ViewModel definition shape.
 */
package app.viewmodels

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 *
 * Description: 自定义ViewModelFactory
 *
 */
class ViewModelOfFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * This is the wrapped constructor, and it receives its eight arguments typed as Any.
     */
    val function: (Any, Any, Any, Any, Any, Any, Any, Any) -> ViewModel

    constructor(function: (Any, Any, Any, Any, Any, Any, Any, Any) -> ViewModel) {
        this.function = function
    }

    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The arguments are resolved one by one with scope.get(), in the order they are passed.
        return function(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }


}
