package injector

/** What each activity's generated component is seen as; AppComponent implements them all. */
interface InfoDetailsComponent

interface ShareMethodComponent

interface StartComponent
